/*
 * Describes the CDB cash-management direct-link receipt bank version: transport settings,
 * localized names, the service classes that carry out receipt work, and the extra login fields an
 * operator fills in. The field-name constants below are the keys of those login fields. The
 * frontProxy_Port field declared here is the parameter that BankReceiptDownloadImpl reads to set
 * its connection port. getPropertyConfig links this metadata to BankBusinessConfig, and both take
 * the same version ID from Constants.
 */
package kd.ebg.receipt.banks.cdb.ccip;

import static kd.ebg.receipt.banks.cdb.ccip.constants.Constants.BANK_VERSION_ID;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.framework.bank.api.IBankService;
import kd.ebg.egf.common.framework.conf.BankLoginConfigUtil;
import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;
import kd.ebg.receipt.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.receipt.common.framework.bank.meta.template.FBEMetaDataTemplate;
import kd.ebg.receipt.common.framework.properties.BankPropertyConfig;

public class CDBCCIPMetaDataImpl extends FBEMetaDataTemplate implements BankMetaDataCollector {

    //电子银行合约编号
    public static final String CoustomerNo = "CoustomerNo";

    //企业操作员代码
    public static final String cusopr = "cusopr";

    //企业操作员姓名
    public static final String cusname = "cusname";

    //实体编号
    public static final String entid = "entid";

    //集团编号
    public static final String grpid = "grpid";

    //客户编号
    public static final String cstid = "cstid";

    //主合约号
    public static final String primarno = "primarno";

    //现金客户树编号
    public static final String ccsttrid = "ccsttrid";

    //现金客户树节点编号
    public static final String ccsttrnddid = "ccsttrnddid";

    /**
     * Transport defaults for this version are HTTP and UTF-8, with a timeout value of 3 in
     * whatever unit setTimeOut uses.
     */
    @Override
    public void baseConfigInit() {
        setExchangeProtocol("HTTP");
        setTimeOut(3);
        setCharSet("UTF-8");
    }

    @Override
    public void metaDataInit() {
        // Each display string is loaded by resource key from the ebg-receipt-banks-cdb-ccip
        // project, with the Chinese text given as the default.
        setBankName(ResManager.loadKDString("国家开发银行", "CDBCCIPMetaDataImpl_0", "ebg-receipt-banks-cdb-ccip", new Object[0]));
        setBankVersionID(BANK_VERSION_ID);
        setBankShortName("CDB");
        // Version name and description reuse key CDBCCIPMetaDataImpl_1, so they always show the
        // same localized text.
        setBankVersionName(ResManager.loadKDString("国家开发银行现金管理直联版","CDBCCIPMetaDataImpl_1", "ebg-receipt-banks-cdb-ccip", new Object[0]));
        setDescription(ResManager.loadKDString("国家开发银行现金管理直联版","CDBCCIPMetaDataImpl_1", "ebg-receipt-banks-cdb-ccip", new Object[0]));

        setKeyNames(Lists.newArrayList(""));
    }

    @Override
    public List<Class<? extends IBankService>> getBizImplClasses() {
        // Registers the three service classes that carry the receipt flow for this version.
        return Arrays.asList(FileReceiptImpl.class, ReceiptFetchListImpl.class, ReceiptDownloadImpl.class);
    }

    /**
     * Builds the extra login fields in list order. The first is the front-proxy file service port,
     * with default 6601, turned into an integer port and given two false flags whose meaning lies
     * in BankLoginConfigUtil. The rest use the constants above as keys with empty defaults, except
     * entid, which defaults to CN000. cusname, grpid and primarno are marked with set2Nullable
     * while the others are not.
     */
    @Override
    public List<BankLoginConfig> getBankLoginExtraConfig() {
        return Lists.newArrayList(
                //前置代理程序端口
                BankLoginConfigUtil.getBankLoginConfig(
                        "frontProxy_Port",
                        ResManager.loadKDString("文件业务服务端口号","CDBCCIPMetaDataImpl_2", "ebg-receipt-banks-cdb-ccip", new Object[0]),
                        ResManager.loadKDString("代理程序的文件业务服务端口号", "CDBCCIPMetaDataImpl_3", "ebg-receipt-banks-cdb-ccip", new Object[0]), "6601",
                        false, false).set2IntegerPort(),
                BankLoginConfigUtil.getBankLoginConfig(CoustomerNo,ResManager.loadKDString("电子银行合约编号", "CDBCCIPMetaDataImpl_4", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), ""),
                BankLoginConfigUtil.getBankLoginConfig(cusopr, ResManager.loadKDString("企业操作员代码", "CDBCCIPMetaDataImpl_6", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), ""),
                BankLoginConfigUtil.getBankLoginConfig(cusname, ResManager.loadKDString("企业操作员姓名", "CDBCCIPMetaDataImpl_7", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), "").set2Nullable(),
                BankLoginConfigUtil.getBankLoginConfig(grpid, ResManager.loadKDString("集团编号", "CDBCCIPMetaDataImpl_8", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供，组织机构代码证号，长度19位以内", "CDBCCIPMetaDataImpl_9", "ebg-receipt-banks-cdb-ccip", new Object[0]), "").set2Nullable(),
                BankLoginConfigUtil.getBankLoginConfig(cstid, ResManager.loadKDString("客户编号", "CDBCCIPMetaDataImpl_10", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), ""),
                BankLoginConfigUtil.getBankLoginConfig(primarno, ResManager.loadKDString("主合约号","CDBCCIPMetaDataImpl_11", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), "").set2Nullable(),
                BankLoginConfigUtil.getBankLoginConfig(ccsttrid, ResManager.loadKDString("现金客户树编号", "CDBCCIPMetaDataImpl_12", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供", "CDBCCIPMetaDataImpl_5", "ebg-receipt-banks-cdb-ccip", new Object[0]), ""),
                BankLoginConfigUtil.getBankLoginConfig(ccsttrnddid, ResManager.loadKDString("现金客户树节点编号", "CDBCCIPMetaDataImpl_13", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供，长度25位", "CDBCCIPMetaDataImpl_14", "ebg-receipt-banks-cdb-ccip", new Object[0]), ""),
                BankLoginConfigUtil.getBankLoginConfig(entid, ResManager.loadKDString("实体编号", "CDBCCIPMetaDataImpl_15", "ebg-receipt-banks-cdb-ccip", new Object[0]), ResManager.loadKDString("银行提供,默认值CN000", "CDBCCIPMetaDataImpl_16", "ebg-receipt-banks-cdb-ccip", new Object[0]), "CN000"));
    }

    /**
     * No receipt base login fields are needed, and an empty list is returned rather than null.
     */
    @Override
    public List<BankLoginConfig> getBankLoginReceiptBaseConfig() {

        return Lists.newArrayList();
    }

    /**
     * 是否展示"获取实现方式"配置项,true展示，false不展示
     *
     * @return
     */
    @Override
    public boolean showAchieveWay() {
        return false;
    }

    /**
     * A new BankBusinessConfig is built on each call, so callers never share one instance.
     */
    @Override
    public BankPropertyConfig getPropertyConfig() {
        return new BankBusinessConfig();
    }
}
