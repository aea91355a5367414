// Stand-in for the platform's EBContext: the request context of the current thread.
package kd.ebg.egf.common.context;

import java.util.HashMap;
import java.util.Map;

public class EBContext {

    private static final ThreadLocal<EBContext> CURRENT = ThreadLocal.withInitial(EBContext::new);

    private final Map<String, String> bankParameters = new HashMap<>();

    private String charset;

    private boolean removeWriteResponseLog;

    public static EBContext getContext() {
        return CURRENT.get();
    }

    public Map<String, String> getBankParameters() {
        return bankParameters;
    }

    public String getCharset() {
        return charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public void setRemoveWriteResponseLog(boolean removeWriteResponseLog) {
        this.removeWriteResponseLog = removeWriteResponseLog;
    }
}
