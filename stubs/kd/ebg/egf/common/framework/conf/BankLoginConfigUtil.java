// Stand-in for the platform's BankLoginConfigUtil: builds login field declarations.
package kd.ebg.egf.common.framework.conf;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;

public class BankLoginConfigUtil {

    public static BankLoginConfig getBankLoginConfig(String key, String name, String description, String defaultValue) {
        return new BankLoginConfig(key, name, description, defaultValue);
    }

    /** The two flags set how the platform's login page shows the field; this stand-in has no such page. */
    public static BankLoginConfig getBankLoginConfig(String key, String name, String description, String defaultValue,
                                                     boolean flag1, boolean flag2) {
        return getBankLoginConfig(key, name, description, defaultValue);
    }
}
