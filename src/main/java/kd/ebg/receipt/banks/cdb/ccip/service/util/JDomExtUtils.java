/*
 * Extends JDomUtils with a helper that appends a named child element holding its text as CDATA.
 * The new child is returned so callers can nest further elements under it.
 */
package kd.ebg.receipt.banks.cdb.ccip.service.util;

import kd.bos.dataentity.resource.ResManager;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.common.utils.xml.JDomUtils;

import org.jdom2.CDATA;
import org.jdom2.Element;

public class JDomExtUtils extends JDomUtils {


    /**
     * Throws a service exception if root is null or the child name is empty. An empty value still
     * adds the element, only without content, so the field is always present in the output.
     */
    public static Element addChildCDData(Element root, String child, String CDData) {
        if (null == root) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("根节点为空",
                    "JDomExtUtils_0", "ebg-receipt-banks-cdb-ccip", new Object[0]));
        }
        if (StringUtils.isEmpty(child)) {
            throw EBExceiptionUtil.serviceException(ResManager.loadKDString("子节点名称为空。",
                    "JDomExtUtils_1", "ebg-receipt-banks-cdb-ccip", new Object[0]));
        }
        Element childElement = new Element(child);
        if (!StringUtils.isEmpty(CDData)) {
            childElement.addContent(new CDATA(CDData));
        }
        root.addContent(childElement);
        return childElement;
    }
}
