/*
 * Reads back the fields of a receipt file name built by ReceiptFetchListImpl.createFileName. The
 * name is split on Constants.FILE_SEPERATOR, and each getter returns the segment at a fixed index
 * from 0 to 5, in the order createFileName writes them.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.info;

import java.time.LocalDate;

import kd.ebg.egf.common.utils.LocalDateUtil;
import kd.ebg.receipt.banks.cdb.ccip.constants.Constants;
import kd.ebg.receipt.common.framework.receipt.parse.impl.AbstractFileParser;

/**
 * 回单文件名转换
 *
 * 文件名结构：账号_日期_回单号_金额_借贷标识_对方账号
 *
 **/
public class ReceiptFileParser extends AbstractFileParser {

    @Override
    public String getAccNo() {
        return this.getParsedString(0);
    }
    
    @Override
    public LocalDate getDate() {
        // The second segment holds the date in the eight-digit form createFileName writes and is
        // turned back into a LocalDate here.
        return LocalDateUtil.parserDate(this.getParsedString(1));
    }

    @Override
    public String getReceiptNo() {
        return this.getParsedString(2);
    }

    @Override
    public String getAmount() {
        return this.getParsedString(3);
    }

    @Override
    public String getCdFlag() {
        return this.getParsedString(4);
    }

    @Override
    public String getOppAccNo() {
        return this.getParsedString(5);
    }

    @Override
    public String getFileSplit() {
        return Constants.FILE_SEPERATOR;
    }

    @Override
    public String getBankVersion() {
        return Constants.BANK_VERSION_ID;
    }
}
