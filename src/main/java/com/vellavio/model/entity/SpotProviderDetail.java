/*
 * Holds one provider's images, texts and URLs for a spot. Texts are handed out as converted
 * copies, and images and URLs are returned as stored.
 */
package com.vellavio.model.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpotProviderDetail implements Serializable {

    List<Image> images;
    Provider provider;
    List<Text> texts;
    List<Text> urls;

    public List<Image> getImages() {
        return images;
    }

    public Provider getProvider() {
        return provider;
    }

    public List<Text> getTexts() {
        // Builds a new list of new Text objects, so callers never see or modify the stored texts.
        // A null or empty texts field gives an empty list, not null.
        List<Text> textList = new ArrayList<>();
        if (texts != null && !texts.isEmpty()) {
            for (Text text : texts) {
                Text t = new Text();
                t.setLabel(text.getLabel());
                t.setValue(replaceNewLine(text.getValue()));
                textList.add(t);
            }
        }
        return textList;
    }

    public List<Text> getUrls() {
        return urls;
    }

    private static String replaceNewLine(String text) {
        // "＼" is not a regex metacharacter, so replaceAll treats it literally: "A＼B" becomes "A"
        // and "B" on separate lines.
        if (text.contains("＼")) {
            return text.replaceAll("＼", "\n");
        }
        return text;
    }

}
