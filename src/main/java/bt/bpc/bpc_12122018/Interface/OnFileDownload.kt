/*
 * Receives the path of a file once it has been saved.
 */
package bt.bpc.bpc_12122018.Interface

interface OnFileDownload {
    fun onDownload(path : String)
}
