// Stand-in for the platform's BankLoginConfig: one login field a bank version declares.
package kd.ebg.egf.common.model.bank.login;

public class BankLoginConfig {

    private final String key;

    private final String name;

    private final String defaultValue;

    private boolean nullable;

    private boolean integerPort;

    public BankLoginConfig(String key, String name, String description, String defaultValue) {
        this.key = key;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    public BankLoginConfig set2Nullable() {
        nullable = true;
        return this;
    }

    public BankLoginConfig set2IntegerPort() {
        integerPort = true;
        return this;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public boolean isNullable() {
        return nullable;
    }

    public boolean isIntegerPort() {
        return integerPort;
    }
}
