// Stand-in for the receipt platform's DownloadTaskService; the plug-in calls nothing on it.
package kd.ebg.receipt.common.framework.services.receipt;

public class DownloadTaskService {
}
