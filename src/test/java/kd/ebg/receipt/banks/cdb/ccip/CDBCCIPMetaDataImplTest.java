/*
 * Checks what the CDB CCIP metadata reports once both init steps have run: the version id,
 * charset, protocol and timeout, and the three registered service classes in order. It also checks
 * the extra login fields with their defaults, integer-port and nullability flags, and that the
 * receipt base config is empty. The login fields are indexed by key so each can be checked by
 * name.
 */
package kd.ebg.receipt.banks.cdb.ccip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.junit.Test;

import kd.ebg.egf.common.model.bank.login.BankLoginConfig;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.download.ReceiptDownloadImpl;
import kd.ebg.receipt.banks.cdb.ccip.service.receipt.fetch.ReceiptFetchListImpl;
import kd.ebg.receipt.business.receipt.query.FileReceiptImpl;

public class CDBCCIPMetaDataImplTest {

    @Test
    public void registersVersionServicesAndLoginFields() {
        CDBCCIPMetaDataImpl metaData = new CDBCCIPMetaDataImpl();
        metaData.baseConfigInit();
        metaData.metaDataInit();

        assertEquals("CDB_CCIP", metaData.getBankVersionID());
        assertEquals("UTF-8", metaData.getCharSet());
        assertEquals("HTTP", metaData.getExchangeProtocol());
        assertEquals(3, metaData.getTimeOut());
        // List equality compares position by position, so the registration order is part of what
        // is checked. That order is also the order in which the example tries handlers.
        assertEquals(Arrays.asList(FileReceiptImpl.class, ReceiptFetchListImpl.class, ReceiptDownloadImpl.class),
                metaData.getBizImplClasses());

        Map<String, BankLoginConfig> fields = metaData.getBankLoginExtraConfig().stream()
                .collect(Collectors.toMap(BankLoginConfig::getKey, Function.identity()));
        assertEquals("6601", fields.get("frontProxy_Port").getDefaultValue());
        assertTrue(fields.get("frontProxy_Port").isIntegerPort());
        assertEquals("CN000", fields.get(CDBCCIPMetaDataImpl.entid).getDefaultValue());
        for (String nullable : Arrays.asList(CDBCCIPMetaDataImpl.cusname, CDBCCIPMetaDataImpl.grpid, CDBCCIPMetaDataImpl.primarno)) {
            // The key is passed as the assertion message, so a failure names the field.
            assertTrue(nullable, fields.get(nullable).isNullable());
        }
        assertFalse(fields.get(CDBCCIPMetaDataImpl.CoustomerNo).isNullable());

        assertTrue(metaData.getBankLoginReceiptBaseConfig().isEmpty());
        assertFalse(metaData.showAchieveWay());
        assertEquals(metaData.getBankVersionID(), metaData.getPropertyConfig().getBankVersionID());
    }
}
