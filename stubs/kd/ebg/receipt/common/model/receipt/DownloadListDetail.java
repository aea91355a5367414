// Stand-in for the receipt platform's DownloadListDetail: one receipt file of a task.
package kd.ebg.receipt.common.model.receipt;

public class DownloadListDetail {

    private String fileLink;

    private String fileName;

    private int uploadFlag;

    public String getFileLink() {
        return fileLink;
    }

    public void setFileLink(String fileLink) {
        this.fileLink = fileLink;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getUploadFlag() {
        return uploadFlag;
    }

    public void setUploadFlag(int uploadFlag) {
        this.uploadFlag = uploadFlag;
    }
}
