/*
 * Packs and parses the front-proxy file download call for one receipt file. pack logs in through
 * LoginUtils, then wraps the file name taken from the request string in a frontProxyRequst XML
 * document with a fresh sequence and the download type. parse returns the pre-parsed response text
 * as a success without checking it. configFactory points the connection at the frontProxy_Port
 * login parameter.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.framework.communication.ConnectionFactory;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.receipt.banks.cdb.ccip.constants.Constants;
import kd.ebg.receipt.banks.cdb.ccip.service.util.CommonParser;
import kd.ebg.receipt.banks.cdb.ccip.service.util.LoginUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.banks.cdb.ccip.service.util.JDomExtUtils;

import org.jdom2.Document;
import org.jdom2.Element;

public class BankReceiptDownloadImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadImpl.class);

    @Override
    public String getDeveloper() {
        return Constants.DEVEPLOER;
    }

    @Override
    public String getBizCode() {
        return "interlink/DownloadFile";
    }

    @Override
    public String getBizDesc() {
        return "";
    }

    /**
     * 登录账户后组装文件下载请求
     *
     * @param bankReceiptRequest
     * @return
     */
    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        LoginUtils.getInstance().login();

        // The request string is written as the fileName element of the proxy request.
        return getDownloadFileRequestStr(bankReceiptRequest.getRequestStr());
    }

    /**
     * 组装前置代理的文件下载请求，fileName 与 bankFile 以 CDATA 写入
     *
     * @param fileName
     * @return
     */
    public static final String getDownloadFileRequestStr(String fileName){
        Element root = JDomExtUtils.createRoot("frontProxyRequst");
        Element header = JDomExtUtils.addChild(root,"header");
        // Each call draws a new sequence for the header, so two requests for the same file still
        // differ.
        JDomExtUtils.addChildText(header,"sequnce",Sequence.genSequence());
        JDomExtUtils.addChildText(header,"type",Constants.REQ_IS_FILE_DOWNLOAD);
        Element body = JDomExtUtils.addChild(root,"body");
        JDomExtUtils.addChildCDData(body, Constants.REQ_FILE_NAME,fileName);
        // bankFile is always the fixed value receiptDownload, whatever file is asked for.
        JDomExtUtils.addChildCDData(body, Constants.REQ_BANK_FILE,"receiptDownload");
        Document document = new Document(root);
        EBContext.getContext().setRemoveWriteResponseLog(true);
        // This is always serialized as UTF-8, unlike BankReceiptDownloadRequestImpl, which uses
        // the request context charset.
        return JDomExtUtils.doc2StrUTF8(document);
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {

        responseStr = CommonParser.preParse(responseStr);
        // Only short responses are logged; a 5000-character body, for example, is left out of the
        // log.
        if(responseStr.length() < 1000){
            logger.info("回单下载返回报文："+responseStr);
        }
        // Any text that preParse returns counts as success, and no status in it is examined here.
        return BankReceiptResponseEB.success(responseStr);
    }

    @Override
    public void configFactory(ConnectionFactory connectionFactory) {
        super.configFactory(connectionFactory);
        // This replaces the port set by the superclass with the frontProxy_Port value, whose
        // metadata default is 6601, so it must come after super.configFactory.
        connectionFactory.setPort(RequestContextUtils.getBankParameterValue("frontProxy_Port"));
    }

}
