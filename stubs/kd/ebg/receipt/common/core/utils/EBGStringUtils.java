// Stand-in for the receipt platform's EBGStringUtils: the common StringUtils under this name.
package kd.ebg.receipt.common.core.utils;

import kd.ebg.egf.common.utils.string.StringUtils;

public class EBGStringUtils extends StringUtils {
}
