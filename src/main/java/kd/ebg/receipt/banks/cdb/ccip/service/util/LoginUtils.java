/*
 * Performs the sign-in exchange with the bank through the front proxy. pack builds a Transaction
 * message holding only the common header, with the code P1OPME001 and a fresh sequence number.
 * parse checks the front-proxy layer and then the bank layer, throwing a service exception with
 * code and message if either fails. login delegates to the inherited doBiz.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.receipt.business.receipt.atom.AbstractLoginImpl;

import org.jdom2.Element;

public class LoginUtils extends AbstractLoginImpl {
    EBGLogger logger = EBGLogger.getInstance().getLogger(LoginUtils.class);

    private static LoginUtils instance;

    /**
     * Lazily creates the single shared instance; synchronized so that concurrent first calls
     * create only one.
     */
    public static synchronized LoginUtils getInstance() {
        if (instance == null) {
            instance = new LoginUtils();
        }
        return instance;
    }

    @Override
    public String pack() {
        Element root = new Element("Transaction");
        Element headr = CommonPacker.packCommonHeader("P1OPME001", Sequence.genSequence());
        root.addContent(headr);
        logger.info("进行签到操作");
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public String parse(String rsp) {
        CDBBankResponse response = CommonParser.getFrontResponse(rsp);
        if (!response.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%1$s %2$s。",
                    "LoginUtils_0", "ebg-receipt-banks-cdb-ccip", new Object[0]), response.getResponseCode(), response.getResponseMessage()));
        }
        // The decoded bank XML replaces the raw reply before the bank-level header is checked.
        rsp = response.getBankMsg();
        CDBBankResponse bankResp = CommonParser.getBankPreResponse(rsp);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("签到失败：%1$s %2$s。",
                    "LoginUtils_1", "ebg-receipt-banks-cdb-ccip", new Object[0]), bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }
        logger.info("签到操作完成");
        // Returns a fixed text on success; every failure surfaces as an exception instead.
        return "login success";
    }

    @Override
    public String getConnectionURI() {
        return null;
    }

    @Override
    public int getTimeout() {
        return 86400;
    }

    @Override
    public String login() {
        return super.doBiz();
    }
}
