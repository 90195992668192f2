/*
 * Subclass of ReadMoreHelper that adds nothing of its own and passes every constructor argument
 * straight through.
 */
package com.vellavio.model.requester.helper;

public class AsoviewReadMoreHelper extends ReadMoreHelper{

    public AsoviewReadMoreHelper(int total, int offset, String keyword) {
        super(total, offset, keyword);
    }
}
