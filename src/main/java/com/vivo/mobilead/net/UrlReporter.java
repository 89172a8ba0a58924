/*
 * Checks whether a URL answers an HTTP GET with a success or redirect status, and skips the
 * request when NetUtils.isConnectNull reports true for the BaseLib context. isUrlReachable opens
 * the connection through openConnection and reads only the status code. It disconnects in finally
 * and turns any caught failure into a logged false.
 */
package com.vivo.mobilead.net;

import com.vivo.ic.BaseLib;
import com.vivo.ic.NetUtils;
import com.vivo.mobilead.util.DeviceUtil;
import com.vivo.mobilead.util.VADLog;

import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlReporter extends BaseReporter {

   public UrlReporter() {
   }

   public boolean isUrlReachable(String urlStr) {
      boolean reachable = false;
      if(NetUtils.isConnectNull(BaseLib.getContext())) {
         return reachable;
      } else {
         HttpURLConnection conn = null;

         try {
            URL url = new URL(urlStr);
            conn = this.openConnection(url);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(false);
            conn.setUseCaches(false);
            conn.setRequestMethod("GET");
            conn.setRequestProperty("User-agent", DeviceUtil.getUserAgent());
            int responseCode = conn.getResponseCode();
            VADLog.d("ReporterUrlConnection", "http resp code = " + responseCode);
            // Codes 200 through 399 count as reachable, so a 302 passes while a 404 or a 500
            // returns false.
            if(responseCode >= 200 && responseCode <= 399) {
               reachable = true;
            } else {
               reachable = false;
            }
         } catch (EOFException e) {
            VADLog.e("ReporterUrlConnection", "EOFException happens, ", e);
         } catch (IOException e) {
            VADLog.e("ReporterUrlConnection", "IOException happens, ", e);
         } catch (Exception e) {
            VADLog.e("ReporterUrlConnection", "Exception happens, ", e);
         } finally {
            if(conn != null) {
               conn.disconnect();
            }
         }

         return reachable;
      }
   }

   /**
    * Casts without checking the scheme, so a file: URL gives a ClassCastException, which
    * isUrlReachable catches in its generic Exception branch.
    */
   private HttpURLConnection openConnection(URL url) throws IOException {
      return (HttpURLConnection)url.openConnection();
   }
}
