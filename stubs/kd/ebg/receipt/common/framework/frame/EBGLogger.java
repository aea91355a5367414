// Stand-in for the receipt platform's EBGLogger: the common one under this package's name.
package kd.ebg.receipt.common.framework.frame;

import java.util.logging.Logger;

public class EBGLogger extends kd.ebg.egf.common.log.EBGLogger {

    private EBGLogger(Logger logger) {
        super(logger);
    }

    public static EBGLogger getInstance() {
        return new EBGLogger(Logger.getGlobal());
    }

    @Override
    public EBGLogger getLogger(Class<?> type) {
        return new EBGLogger(Logger.getLogger(type.getName()));
    }
}
