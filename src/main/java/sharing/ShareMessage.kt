/*
 * The publication and issue that an issue share names.
 */
package sharing

data class ShareMessage(val issueId: Int, val issueName: String, val publicationId: Int, val publicationName: String)
