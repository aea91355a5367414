/*
 * Builds the JDOM XML fragments sent to the bank: the Transaction_Header block and the request
 * entity block. Each field is added as a CDATA child through JDomExtUtils.addChildCDData. Fixed
 * codes are mixed with values read from the current request's bank parameters, so both builders
 * must run inside a request context where those parameters are set. The short overloads fill in
 * default values and delegate to the full builders.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.context.RequestContextUtils;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.receipt.banks.cdb.ccip.CDBCCIPMetaDataImpl;

import org.jdom2.Element;

public class CommonPacker {
    /**
     * 金蝶前置机组装公共头
     */
    public static Element packCommonHeader(String sysTXCode,
                                           String sequence, String traceID, String nextPage) {
        //组装公共头
        Element root = new Element("Transaction_Header");
        JDomExtUtils.addChildCDData(root, "SYS_TX_CODE", sysTXCode);
        // Written as a constant and not computed from the actual message length.
        JDomExtUtils.addChildCDData(root, "SYS_REQ_LEN", "1021");
        // The clock is read here, again in getDate and again in getDateTime, so SYS_REQ_TIME,
        // TXN_DT and TXN_TM come from three separate readings.
        LocalDateTime dateTime = LocalDateTime.now();
        try {
            // The time is formatted as hours, minutes, seconds and milliseconds with no
            // separators; any formatting error is rethrown as a service exception.
            JDomExtUtils.addChildCDData(root, "SYS_REQ_TIME", dateTime.format(DateTimeFormatter.ofPattern("HHmmssSSS")));
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("格式化时间出错。",
                    "CommonPacker_0", "ebg-receipt-banks-cdb-ccip", new Object[0]), e);
        }
        JDomExtUtils.addChildCDData(root, "SYS_TX_VRSN", "01");
        JDomExtUtils.addChildCDData(root, "TXN_DT", getDate());
        JDomExtUtils.addChildCDData(root, "TXN_TM", getDateTime());
        // The operator, tenant, customer number and IP fields are looked up by key in the current
        // request's bank parameters; the IP uses the literal key "ip".
        String opNo = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.cusopr);
        JDomExtUtils.addChildCDData(root, "TXN_STFF_ID", opNo);
        JDomExtUtils.addChildCDData(root, "MULTI_TENANCY_ID", RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.entid));
        JDomExtUtils.addChildCDData(root, "LNG_ID","zh-cn");
        // The page size is fixed at 100 records; PAGE_JUMP carries the caller's page number.
        JDomExtUtils.addChildCDData(root, "REC_IN_PAGE", "100");
        JDomExtUtils.addChildCDData(root, "PAGE_JUMP", nextPage);
        JDomExtUtils.addChildCDData(root, "STS_TRACE_ID", traceID);
        String coustomerNo = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.CoustomerNo);
        JDomExtUtils.addChildCDData(root, "CHNL_CUST_NO", coustomerNo);
        JDomExtUtils.addChildCDData(root, "IttParty_Jrnl_No", sequence);
        String ip = RequestContextUtils.getBankParameterValue("ip");
        JDomExtUtils.addChildCDData(root, "Txn_Itt_IP_Adr", ip);
        return root;
    }


    public static Element packCommonHeader(String sysTXCode,
                                           String sequence) {
        // Uses an empty trace id and page "1". addChildCDData still emits the empty STS_TRACE_ID
        // element, just without text.
        return packCommonHeader(sysTXCode, sequence, "", "1");
    }

    public static Element packComEntity(String proCode, String sequence) {
        // Defaults: both node ids are the fixed fifteen-zero code, the file name is empty and the
        // function code is "01".
        return packComEntity(proCode, "000000000000000", "000000000000000", "", sequence, "01");
    }

    public static Element packComEntity(String proCode, String schlNo,
                                        String fwctlNodeID,
                                        String fileName,
                                        String sequence,
                                        String functionCode) {
        Element root = new Element("request");
        JDomExtUtils.addChildCDData(root, "ASPD_ECD", proCode);
        JDomExtUtils.addChildCDData(root, "SChl_No", schlNo);
        JDomExtUtils.addChildCDData(root, "FwCtl_Node_ID", fwctlNodeID);
        // The business date is today's date from the clock, not a date supplied by the caller.
        JDomExtUtils.addChildCDData(root, "IttParty_Bsn_Dt", getDate());
        String grpid = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.grpid);
        JDomExtUtils.addChildCDData(root, "Grp_ID", grpid);
        String cstid = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.cstid);
        JDomExtUtils.addChildCDData(root, "Cst_ID", cstid);
        String primarno = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.primarno);
        JDomExtUtils.addChildCDData(root, "Prim_AR_No", primarno);
        JDomExtUtils.addChildCDData(root, "Root_Node_PdAr_ID", "");
        JDomExtUtils.addChildCDData(root, "PdAr_ID", "");
        JDomExtUtils.addChildCDData(root, "SvM24Hr_Ind", "0");
        JDomExtUtils.addChildCDData(root, "Tmzon_ECD", "08");
        JDomExtUtils.addChildCDData(root, "Rqs_Upload_File_Nm", fileName);
        // The entity id is prefixed with "0000" here, while the header's MULTI_TENANCY_ID uses the
        // same parameter unprefixed.
        JDomExtUtils.addChildCDData(root, "Cmpt_Ent_ID", "0000" + RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.entid));
        JDomExtUtils.addChildCDData(root, "WF_BIZ_ID", sequence);
        JDomExtUtils.addChildCDData(root, "WF_MNPLT_TP", functionCode);
        JDomExtUtils.addChildCDData(root, "WF_FCN_ID", "");
        String ccsttrid = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.ccsttrid);
        JDomExtUtils.addChildCDData(root, "CCstTr_ID", ccsttrid);
        String ccstrndid = RequestContextUtils.getBankParameterValue(CDBCCIPMetaDataImpl.ccsttrnddid);
        JDomExtUtils.addChildCDData(root, "CCstTrNdID", ccstrndid);
        return root;
    }

    private static String getDate() {
        LocalDateTime dateTime = LocalDateTime.now();
        return dateTime.format(DateTimeFormatter.ofPattern("yyyyMMdd"));
    }

    private static String getDateTime() {
        LocalDateTime dateTime = LocalDateTime.now();
        return dateTime.format(DateTimeFormatter.ofPattern("HHmmss"));
    }

}
