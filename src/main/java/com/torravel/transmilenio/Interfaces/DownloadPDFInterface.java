/*
 * Callback contract with one method that receives a document route as a String.
 */
package com.torravel.transmilenio.Interfaces;

public interface DownloadPDFInterface {

    public void downloadPDF(String rutaDocumento);

}
