/*
 * Serializable path and caption pair with no accessors.
 */
package com.vellavio.model.entity;

import java.io.Serializable;

public class ArticleRelation implements Serializable {
    String path;
    String caption;
}
