/*
 * Queries the bank for the receipt records of one account on one day and turns them into
 * ReceiptInfo objects, one page at a time. pack builds the XML request for the current page. parse
 * reads the reply, advances paging through updatePage and maps each record group. queryReceiptList
 * repeats doBiz until the last-page flag is set, using the current page and that flag from the
 * base class as shared state.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.receipt.api;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.LocalDateUtil;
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
import kd.ebg.receipt.banks.cdb.ccip.service.util.JDomExtUtils;
import kd.ebg.receipt.common.utils.PropertiesConstantsUtils;

import org.jdom2.Element;

public class BankReceiptInfoRequestImpl extends AbstractBankReceiptImpl implements IBankReceipt {
    private static EBGLogger logger = EBGLogger.getInstance().getLogger(BankReceiptInfoRequestImpl.class);


    /**
     * Logs in through LoginUtils before building anything, then puts a common header and a request
     * entity under a Transaction root. The same date is used as both the start and the end of the
     * query, so each call covers exactly one day.
     */
    @Override
    public String pack(BankReceiptRequest bankReceiptRequest) {

        String accNo = bankReceiptRequest.getAccNo();
        LocalDate transDate = bankReceiptRequest.getTransDate();
        String transDateStr = LocalDateUtil.formatDate(transDate);
        LoginUtils.getInstance().login();
        Element root = new Element("Transaction");

        Element body = JDomExtUtils.addChild(root, "Transaction_Body");
        // A current page of "0" means no page has been read yet and is sent as page 1, which is
        // how updatePage counts too.
        Element headr = CommonPacker.packCommonHeader(getBizCode(), Sequence.genSequence(), "", getCurrentPage().equalsIgnoreCase("0") ? "1" : getCurrentPage());
        root.addContent(headr);
        Element request = CommonPacker.packComEntity("O0220001", Sequence.genSequence());
        body.addContent(request);
        JDomExtUtils.addChildCDData(request,"Btch_Vchr_Blg_AccNo", accNo);

        //交易起始时间
        JDomExtUtils.addChildCDData(request,"Enqr_StDt", transDateStr);

        //交易终止时间
        JDomExtUtils.addChildCDData(request,"Enqr_CODt", transDateStr);

        JDomExtUtils.addChildCDData(request,"Mdf_Ind", "0");

        // The flag is set on the shared EBContext, so it outlives this call and applies to
        // whatever reads that context later.
        EBContext.getContext().setRemoveWriteResponseLog(true);
        return JDomExtUtils.root2String(root, RequestContextUtils.getCharset());
    }

    /**
     * Paging is updated before the success check, so it has already advanced when the failure
     * exception is thrown. On success the returned list is empty when Rvl_Rcrd_Num is "0" or there
     * is no Hd_Grp element.
     */
    @Override
    public BankReceiptResponseEB parse(BankReceiptRequest bankReceiptRequest, String responseStr) {
        String accNo = bankReceiptRequest.getAccNo();
        responseStr = CommonParser.preParse(responseStr);
        logger.info("(P1CCMS001)回单记录查询返回报文："+responseStr);
        //获取明细总页数 并设置当前页 是否为最后页
        updatePage(responseStr);
        CDBBankResponse bankResp = CommonParser.getBankPreResponse(responseStr);
        if (!bankResp.isSuccess()) {
            throw EBExceiptionUtil.serviceException(String.format(ResManager.loadKDString("查询明细银行返回失败。%1$s %2$s。","BankReceiptInfoRequestImpl_0","ebg-receipt-banks-cdb-ccip",new Object[0]),bankResp.getResponseCode(),bankResp.getResponseMessage()));
        }
        List<ReceiptInfo> detailInfoList=new ArrayList<>(16);
        Element root = JDomExtUtils.string2Root(responseStr, RequestContextUtils.getCharset());
        Element body=JDomExtUtils.getChildElement(root,"Transaction_Body");
        Element response=JDomExtUtils.getChildElement(body,"response");
        String rcrdNum=JDomExtUtils.getChildText(response,"Rvl_Rcrd_Num");
        List<Element> detaiList=response.getChildren("Hd_Grp");
        if(!"0".equals(rcrdNum)) {
            for (Element node : detaiList) {
                ReceiptInfo info=new ReceiptInfo();
                String Cmpt_TrcNo=JDomExtUtils.getChildText(node,"Cmpt_TrcNo");
                String VchID=JDomExtUtils.getChildText(node,"VchID");
                String DbtCrDrcCd=JDomExtUtils.getChildText(node,"DbtCrDrcCd");
                String Dep_TxnAmt=JDomExtUtils.getChildText(node,"Dep_TxnAmt");
                String Pym_AccNo=JDomExtUtils.getChildText(node,"Pym_AccNo");
                String Btch_Vchr_Blg_AccNo=JDomExtUtils.getChildText(node,"Btch_Vchr_Blg_AccNo");
                String oppAccNo;
                // The opposite account is the side that is not the queried account. If the request
                // account equals the payer, the batch voucher account is used; otherwise the payer
                // is used.
                if(Objects.equals(accNo,Pym_AccNo)){
                    oppAccNo=Btch_Vchr_Blg_AccNo;
                }else{
                    oppAccNo=Pym_AccNo;
                }
                // The bank's direction code is compared with the configured CD_CREDIT and CD_DEBIT
                // values. It becomes "1" for credit, "2" for debit and "0" for anything else,
                // including a missing code, and is then stored as the explanation.
                if(Objects.equals(PropertiesConstantsUtils.getValue("CD_CREDIT"),DbtCrDrcCd)){
                    DbtCrDrcCd="1";
                }else if(Objects.equals(PropertiesConstantsUtils.getValue("CD_DEBIT"),DbtCrDrcCd)){
                    DbtCrDrcCd="2";
                }else{
                    DbtCrDrcCd="0";
                }
                info.setReceiptNo(Cmpt_TrcNo);
                info.setOppAccNo(oppAccNo);
                info.setAmount(Dep_TxnAmt);
                info.setEbillKey(VchID);
                info.setExplanation(DbtCrDrcCd);

                detailInfoList.add(info);

            }
        }

        return BankReceiptResponseEB.success(detailInfoList);
    }

    /**
     * Reads TOTAL_PAGE from the response header and moves the current page one past the page just
     * read. With TOTAL_PAGE 3: page "0" counts as 1, and 1 < 3 gives page 2 and false; page 2
     * gives page 3 and false; page 3 >= 3 gives page 4, sets the last-page flag and returns true.
     * A missing or non-numeric TOTAL_PAGE makes Integer.parseInt throw NumberFormatException.
     */
    @Override
    public boolean updatePage(String rspStr) {
        Element root = JDomExtUtils.string2Root(rspStr, RequestContextUtils.getCharset());

        Element header=JDomExtUtils.getChildElement(root,"Transaction_Header");

        String TOTAL_PAGE =  header.getChildTextTrim("TOTAL_PAGE");
        int total_page = Integer.parseInt(TOTAL_PAGE);
        int page = Integer.parseInt(getCurrentPage().equalsIgnoreCase("0") ? "1" : getCurrentPage());
        if (page >= total_page) {
            setCurrentPage(page + 1);
            setLastPage(true);
        } else {
            setCurrentPage(page + 1);
            setLastPage(false);
            return false;
        }
        return true;
    }

    @Override
    public String getDeveloper() {
        return Constants.DEVEPLOER;
    }

    @Override
    public String getBizCode() {
        return "P1CCMS001";
    }

    @Override
    public String getBizDesc() {
        return ResManager.loadKDString("回单查询接口请求","BankReceiptInfoRequestImpl_1","ebg-receipt-banks-cdb-ccip",new Object[0]);
    }

    /**
     * Gathers receipts across all pages for one account and day. The page is reset to "0" and the
     * last-page flag cleared first, because this instance keeps paging state from any earlier
     * query and a flag still set to true would skip the loop.
     */
    @Override
    public List<ReceiptInfo> queryReceiptList(String accNo, LocalDate transDate) {
        BankReceiptRequest request = BankReceiptRequest.builder()
                .accNo(accNo).transDate(transDate).build();
        BankReceiptResponseEB response;
        List<ReceiptInfo> detailInfos = new ArrayList<>(1);
        setCurrentPage("0");
        setLastPage(false);
        // The loop ends only when the last-page flag turns true, which updatePage sets once the
        // page read reaches TOTAL_PAGE. Each page's items are appended in page order.
        while (!isLastPage()) {
            response = doBiz(request);
            List<ReceiptInfo> receiveItems = (List<ReceiptInfo>) response.getData();
            if (Objects.nonNull(response) && Objects.nonNull(receiveItems)) {
                detailInfos.addAll(receiveItems);
            }
        }
        return detailInfos;
    }
}
