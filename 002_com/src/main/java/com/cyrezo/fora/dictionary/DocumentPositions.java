/*
 * A plain holder: the document id is fixed at construction and the list of raw positions starts
 * empty.
 */
package com.cyrezo.fora.dictionary;

import java.util.ArrayList;

/**
 * Positions of one query word in one document, and the same positions shifted back by the word's
 * offset in the query.
 */
class DocumentPositions {
   int documentId;
   ArrayList positions = new ArrayList();
   /**
    * Null until something assigns it, because the constructor leaves it unset.
    */
   ArrayList shifted;

   DocumentPositions(int documentId) {
      this.documentId = documentId;
   }
}
