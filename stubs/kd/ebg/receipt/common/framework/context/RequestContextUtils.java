// Stand-in for the receipt platform's RequestContextUtils: the same reads as the common one.
package kd.ebg.receipt.common.framework.context;

public class RequestContextUtils extends kd.ebg.egf.common.context.RequestContextUtils {
}
