/*
 * Supplies the receipt property configuration for the CDB_CCIP bank version; its item list is just
 * the inherited additional property items, with nothing added.
 */
package kd.ebg.receipt.banks.cdb.ccip;

import static kd.ebg.receipt.banks.cdb.ccip.constants.Constants.BANK_VERSION_ID;

import java.util.List;

import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;
import kd.ebg.receipt.common.framework.properties.PropertyConfigItem;

public class BankBusinessConfig extends BankPropertyConfig {

    @Override
    public String getBankVersionID() {
        return BANK_VERSION_ID;
    }

    @Override
    public List<PropertyConfigItem> getAllPropertyConfigItems() {
        return getBankAddtionalPropertyConfigItems();
    }

}
