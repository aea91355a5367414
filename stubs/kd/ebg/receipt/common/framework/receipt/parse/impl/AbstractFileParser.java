// Stand-in for the receipt platform's AbstractFileParser: reads fields back out of a saved file's name.
package kd.ebg.receipt.common.framework.receipt.parse.impl;

import java.time.LocalDate;
import java.util.regex.Pattern;

public abstract class AbstractFileParser {

    private String[] parsed = new String[0];

    public void setFileName(String fileName) {
        parsed = fileName.split(Pattern.quote(getFileSplit()));
    }

    public String getParsedString(int index) {
        return parsed[index];
    }

    public abstract String getAccNo();

    public abstract LocalDate getDate();

    public abstract String getReceiptNo();

    public abstract String getAmount();

    public abstract String getCdFlag();

    public abstract String getOppAccNo();

    public abstract String getFileSplit();

    public abstract String getBankVersion();
}
