/*
 * Requests the bank file names for a batch of receipt numbers under business code P1CCMS006 and
 * reads back the names. pack logs in, then builds a Transaction document with a common header and
 * a body entity. It adds one Hd_Prt_Grp/VchID group for each receipt number in the
 * downloadReceiptNos parameter. parse checks the bank status and confirms the declared FILE_NUM
 * matches the count of FILE_INFO nodes. It then returns one ReceiptInfo per file with only its
 * path set.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.receipt.banks.cdb.ccip.constants.Constants;
import kd.ebg.receipt.banks.cdb.ccip.service.util.CDBBankResponse;
import kd.ebg.receipt.banks.cdb.ccip.service.util.CommonPacker;
import kd.ebg.receipt.banks.cdb.ccip.service.util.CommonParser;
import kd.ebg.receipt.banks.cdb.ccip.service.util.LoginUtils;
import kd.ebg.receipt.business.receipt.atom.AbstractBankReceiptImpl;
import kd.ebg.receipt.business.receipt.atom.IBankReceipt;
import kd.ebg.receipt.business.receipt.bank.ReceiptInfo;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptRequest;
import kd.ebg.receipt.business.receipt.bank.frontProxy.BankReceiptResponseEB;
import kd.ebg.receipt.common.framework.context.RequestContextUtils;
import kd.ebg.receipt.common.framework.frame.EBGLogger;
import kd.ebg.receipt.common.framework.receipt.exception.ReceiptException;
import kd.ebg.receipt.banks.cdb.ccip.service.util.JDomExtUtils;

import org.jdom2.Element;

public class BankReceiptDownloadRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {

    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptDownloadRequestImpl.class);

    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {
        //登录账号
        LoginUtils.getInstance().login();
        Element root = new Element("Transaction");

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");

        // The header and the body entity each get their own generated sequence.
        Element headr = CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence());
        root.addContent(headr);

        // O0220001 and the Pgg_Seq_TpCd value are fixed codes sent unchanged on every request.
        Element request = CommonPacker.packComEntity("O0220001", Sequence.genSequence());
        body.addContent(request);

        JDomExtUtils.addChildCDData(request, "Pgg_Seq_TpCd", "0000000002");

        // Requires the params map to hold a List of String under downloadReceiptNos. A missing
        // entry makes the loop throw NullPointerException, and an empty list sends a request with
        // no VchID groups.
        List<String> downloadReceiptNos = (List<String>) bankReceiptRequest.getParamsMap().get("downloadReceiptNos");

        // For receipts A and B the entity gets two Hd_Prt_Grp elements, each holding one VchID, in
        // list order.
        for(String receiptNo :downloadReceiptNos){
            Element vchIdGrp = new Element("Hd_Prt_Grp");
            Element vchID = new Element("VchID");
            vchID.addContent(receiptNo);
            vchIdGrp.addContent(vchID);
            request.addContent(vchIdGrp);
        }

        EBContext.getContext().setRemoveWriteResponseLog(true);
        // parse reads the response with the same context charset used here.
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {

        responseStr = CommonParser.preParse(responseStr);
        logger.info("(P1CCMS006)回单记录查询返回报文："+responseStr);
        // A failure status in the pre-response stops parsing with a service exception carrying the
        // bank code and message.
        CDBBankResponse bankResp = CommonParser.getBankPreResponse(responseStr);

        if(!bankResp.isSuccess()){
            throw EBExceiptionUtil.serviceException(
                    String.format(ResManager.loadKDString("查询明细银行返回失败。%1$s %2$s", "BankReceiptDownloadRequestImpl_0", "ebg-receipt-banks-cdb-ccip", new Object[0]),
                            bankResp.getResponseCode(), bankResp.getResponseMessage()));
        }

        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body = JDomExtUtils.getChildElement(root, "Transaction_Body");

        Element response = JDomExtUtils.getChildElement(body, "response");
        Element fileListPack = JDomExtUtils.getChildElement(response, "FILE_LIST_PACK");

        // FILE_NUM is compared as text with the node count, so three FILE_INFO nodes pass only
        // when FILE_NUM is "3".
        String fileNumStr = JDomExtUtils.getChildText(fileListPack, "FILE_NUM");

        List<Element> fileInfo = fileListPack.getChildren("FILE_INFO");
        String acctulySize = fileInfo.size() + "";

        if (!acctulySize.equals(fileNumStr)) {
            throw new ReceiptException(String.format(ResManager.loadKDString("返回的文件信息节点格式不匹配，描述为：%1$s个，实际为：%2$s个。", "BankReceiptDownloadRequestImpl_1", "ebg-receipt-banks-cdb-ccip", new Object[0]), fileNumStr, acctulySize));
        }

        List<ReceiptInfo> fileNames = new ArrayList<>(1);

        // Only FILE_NAME is taken from each node and stored as the file path, and the result keeps
        // the response order.
        for (Element node : fileInfo) {
            String fileName = JDomExtUtils.getChildText(node, "FILE_NAME");
            ReceiptInfo receiptInfo = new ReceiptInfo();
            receiptInfo.setFilePath(fileName);
            fileNames.add(receiptInfo);
        }
        return BankReceiptResponseEB.success(fileNames);
    }

    @Override
    public String getDeveloper() {
        return Constants.DEVEPLOER;
    }

    @Override
    public String getBizCode() {
        return "P1CCMS006";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("回单下载接口请求", "BankReceiptDownloadRequestImpl_2", "ebg-receipt-banks-cdb-ccip", new Object[0]);
    }
}
