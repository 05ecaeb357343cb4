/*
 * Declares GET and POST entry points that take a URL and optionally an integer code. In the
 * implementation shown, that code becomes the result Message's what on success. A nested extension
 * adds upload and download calls that take the same code.
 */
package com.raltedor.http;

/**
 * 类介绍：网络访问接口，负责处理网络访问<br/>
 * 
 */
public interface BaseHttpAsyn {
    public void getServer(String url);
    public void getServer(String url, int handNum);

    public void postServer(String url);
    public void postServer(String url, int handNum);

    /**
     * <strong>类介绍： app文件操作回调接口扩展</strong><br/>
     */
    public interface FileCallback extends BaseHttpAsyn {
        public void upLoadFile(String url, int handNum);
        public void downLoadFile(String url, int handNum);
    }

}
