// Stand-in for the receipt platform's DownloadListDetailService: a task's details, kept in memory.
package kd.ebg.receipt.common.framework.services.receipt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kd.ebg.receipt.common.model.receipt.DownloadListDetail;

public class DownloadListDetailService {

    private final Map<Long, List<DownloadListDetail>> detailsByTask = new ConcurrentHashMap<>();

    public void save(long refId, List<DownloadListDetail> details) {
        detailsByTask.put(refId, new ArrayList<>(details));
    }

    public List<DownloadListDetail> selectByRefId(long refId) {
        return detailsByTask.getOrDefault(refId, new ArrayList<>());
    }
}
