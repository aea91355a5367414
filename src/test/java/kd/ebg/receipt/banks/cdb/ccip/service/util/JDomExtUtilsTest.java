/*
 * Checks that addChildCDData still writes an element for an empty value and wraps a non-empty
 * value in CDATA, and that an empty child name throws.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.jdom2.Element;
import org.junit.Test;

public class JDomExtUtilsTest {

    @Test
    public void emptyValueStillWritesTheTag() {
        Element root = new Element("request");
        JDomExtUtils.addChildCDData(root, "Grp_ID", "");
        JDomExtUtils.addChildCDData(root, "Cst_ID", "C1");
        assertEquals("<request><Grp_ID /><Cst_ID><![CDATA[C1]]></Cst_ID></request>",
                JDomExtUtils.root2String(root, "UTF-8").replaceFirst("^<\\?xml[^>]*>", "").trim());
    }

    @Test
    public void emptyChildNameThrows() {
        assertThrows(RuntimeException.class, () -> JDomExtUtils.addChildCDData(new Element("request"), "", "x"));
    }
}
