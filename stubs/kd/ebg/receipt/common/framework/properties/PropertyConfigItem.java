// Stand-in for the receipt platform's PropertyConfigItem: one business setting of a bank version.
package kd.ebg.receipt.common.framework.properties;

public class PropertyConfigItem {
}
