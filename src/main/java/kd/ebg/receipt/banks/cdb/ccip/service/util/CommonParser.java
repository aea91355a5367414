/*
 * Parses replies in two layers. getFrontResponse reads the front-proxy envelope: returnCode "0000"
 * means success, and the body's bankMsg is Base64-decoded with the request charset to get the
 * bank's own XML. getBankPreResponse then reads the bank's Transaction_Header from that XML.
 * preParse runs only the first layer and throws a service exception on failure, returning the
 * decoded bank message.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.log.EBGLogger;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.apache.commons.codec.binary.Base64;
import org.jdom2.Element;

/**
 * 金蝶前置机返回值解析
 **/
public class CommonParser {
    public static CDBBankResponse getFrontResponse(String rspStr) {
        EBGLogger logger = EBGLogger.getInstance().getLogger(CDBBankResponse.class);
        CDBBankResponse response = new CDBBankResponse();
        Element root = JDomUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element header = JDomUtils.getChildElement(root, "header");
        String returnCode = JDomUtils.getChildText(header, "returnCode");
        String returnMsg = JDomUtils.getChildText(header, "returnMsg");
        response.setResponseCode(returnCode);
        response.setResponseMessage(returnMsg);
        // Any code other than "0000", including a missing one, is treated as failure; bankMsg is
        // then left unset and the body is not read.
        if (!"0000".equals(returnCode)) {
            logger.info("returnCode返回" + returnCode);
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
            Element body = JDomUtils.getChildElement(root, "body");
            String bankMsg = "";
            try {
                bankMsg = JDomExtUtils.getChildText(body, "bankMsg");
                // The decoded bytes are read with the same request charset used to parse the
                // envelope; a missing or undecodable node is rethrown as a service exception.
                bankMsg = new String(Base64.decodeBase64(bankMsg), RequestContextUtils.getCharset());
            } catch (Exception e) {
                throw EBExceiptionUtil.serviceException(ResManager.loadKDString("解析银行响应内容节点发生异常",
                        "CommonParser_0", "ebg-receipt-banks-cdb-ccip", new Object[0]), e);
            }
            response.setBankMsg(bankMsg);
        }
        return response;
    }

    public static CDBBankResponse getBankPreResponse(String rspStr) {
        CDBBankResponse response = new CDBBankResponse();
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());
        Element header = JDomExtUtils.getChildElement(root, "Transaction_Header");
        String statusCode = JDomExtUtils.getChildText(header, "SYS_TX_STATUS");
        String bankCode = JDomExtUtils.getChildText(header, "SYS_RESP_CODE");
        String bankMsg = JDomExtUtils.getChildText(header, "SYS_RESP_DESC");

        response.setResponseCode(bankCode);
        response.setResponseMessage(bankMsg);
        // The response description is stored both as the response message and as the bank message.
        response.setBankMsg(bankMsg);
        // Only the status "01" counts as failure; any other value is treated as success.
        if ("01".equals(statusCode)) {
            response.setSuccess(false);
        } else {
            response.setSuccess(true);
        }
        Element tranResponse = JDomExtUtils.getChildElement(header, "tran_response");
        if (null != tranResponse) {
            String status = JDomExtUtils.getChildText(tranResponse, "status");
            // A tran_response status of COMPLETE marks payment success; any other status, or no
            // tran_response at all, marks the result unknown.
            if ("COMPLETE".equals(status)) {
                response.setPaySuccess(true);
            } else {
                response.setUnkown(true);
            }
        } else {
            response.setUnkown(true);
        }
        return response;
    }

    public static String preParse(String rspStr) {
        CDBBankResponse rsp = CommonParser.getFrontResponse(rspStr);
        if (!rsp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("金蝶前置机返回异常。%1$s %2$s。",
                    "CommonParser_1", "ebg-receipt-banks-cdb-ccip", new Object[0]), rsp.getResponseCode(), rsp.getResponseMessage()));
        }
        return rsp.getBankMsg();
    }

}
