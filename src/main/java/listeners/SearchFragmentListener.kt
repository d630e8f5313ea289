/*
 * Single-method callback interface; implementers are notified through onSearchFragmentLoaded.
 */
package listeners

interface SearchFragmentListener {
    fun onSearchFragmentLoaded()
}
