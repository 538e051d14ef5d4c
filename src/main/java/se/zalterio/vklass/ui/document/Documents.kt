package se.zalterio.vklass.ui.document

// The list is expected to be an ArrayList so it can be changed in place.
data class Documents(
    val list: List<Document> = mutableListOf()
) {
    fun deleteDocument(document: Document) {
        (list as ArrayList<Document>).remove(document)
    }

    fun deleteDocument(documentId: Long) {
        (list as ArrayList<Document>).removeIf { it.id == documentId }
    }

    /**
     * Replaces by id, so ids stay unique and the newest document comes first.
     */
    fun addDocument(document: Document) {
        findDocument(document.id)?.also {
            deleteDocument(it)
        }
        (list as ArrayList<Document>).add(0, document)
    }

    fun findDocument(documentId: Long) = list.firstOrNull { it.id == documentId }
}
