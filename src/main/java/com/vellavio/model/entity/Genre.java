/*
 * Describes a genre by name, id, image and color, and maps its id to a Kind that supplies drawable
 * resource ids. Kind.typeOf compares the id with each constant's id and falls back to notFound. An
 * unknown or null id therefore never throws, but it yields a kind whose four resources are all 0.
 * convert carries only the id into a UserDemograGenre.
 */
package com.vellavio.model.entity;

import com.vellavio.local.odekakeconcier.R;

import java.io.Serializable;

/**
 * ユーザーが好きなジャンルのリスト情報
 */
public class Genre implements Serializable {

    /**
     * Only id drives behavior: getKind and convert read it, while name, image and color are only
     * stored and returned.
     */
    String name;
    String id;
    String image;
    String color;

    /**
     * The new object gets this id as labelCategory, and no other field of it is set here.
     */
    public UserDemograGenre convert() {
        UserDemograGenre genre = new UserDemograGenre();
        genre.labelCategory = id;
        return genre;
    }

    public String getColor() {
        return color;
    }

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    /**
     * Uses this genre's own id, so a null or unset id gives notFound.
     */
    public Kind getKind() {
        return Kind.typeOf(id);
    }

    /**
     * Ignores this instance and maps the given id, giving exactly the result of Kind.typeOf(id).
     */
    public Kind getKind(String id) {
        return Kind.typeOf(id);
    }

    public String getName() {
        return name;
    }

    public void setColor(String color) {
        this.color = color;
    }

    /**
     * Changing the id changes what getKind and convert return.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Each constant stores an id and overrides four getters for icon and map-pin drawables in on
     * and off states. A getter that returns 0 means the constant has no such drawable, since 0 is
     * not a valid Android resource id, so callers must check for 0 before loading it.
     */
    public enum Kind {
        /**
         * Fallback for null or unmatched ids, returning 0 from all four getters.
         */
        notFound("") {
            @Override
            public int getIconOFFImageResource() {
                return 0;
            }

            @Override
            public int getIconOnImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOffImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOnImageResource() {
                return 0;
            }
        },
        /**
         * The alpineG kinds share one naming pattern built from the lowercased id:
         * icon_category_<id> for the on icon, the same name with _off for the off icon, and
         * mappin_<id>_on or _off for the pins.
         */
        alpineG001("alpineG001") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg001_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg001;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg001_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg001_on;
            }
        },
        /**
         * Matched only by the exact id alpineG002, so typeOf("alpineg002") gives notFound because
         * matching is case-sensitive, even though the drawable names are lowercase.
         */
        alpineG002("alpineG002") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg002_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg002;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg002_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg002_on;
            }
        },
        alpineG003("alpineG003") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg003_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg003;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg003_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg003_on;
            }
        },
        alpineG004("alpineG004") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg004_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg004;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg004_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg004_on;
            }
        },
        /**
         * Like every alpineG kind, all four getters return non-zero drawables, unlike notFound and
         * the parking kinds.
         */
        alpineG005("alpineG005") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg005_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg005;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg005_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg005_on;
            }
        },
        alpineG006("alpineG006") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg006_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg006;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg006_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg006_on;
            }
        },
        alpineG007("alpineG007") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg007_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg007;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg007_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg007_on;
            }
        },
        alpineG008("alpineG008") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg008_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg008;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg008_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg008_on;
            }
        },
        alpineG009("alpineG009") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg009_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg009;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg009_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg009_on;
            }
        },
        /**
         * Follows the same icon and pin layout as the alpineG kinds, keyed by its own name. Its
         * place between alpineG009 and alpineG010 sets its ordinal and its position in values(),
         * but typeOf is unaffected because ids are unique.
         */
        asoview("asoview") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_asoview_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_asoview;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_asoview_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_asoview_on;
            }
        },
        /**
         * Completes the alpineG series, declared after asoview.
         */
        alpineG010("alpineG010") {
            @Override
            public int getIconOFFImageResource() {
                return R.drawable.icon_category_alpineg010_off;
            }

            @Override
            public int getIconOnImageResource() {
                return R.drawable.icon_category_alpineg010;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_alpineg010_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_alpineg010_on;
            }
        },
        /**
         * The parking kinds have map pins only: both icon getters return 0. Their pins use
         * mappin_park_off<n> and mappin_park_selected<n>, where <n> is the digit that ends the id.
         */
        parking0("parking0") {
            @Override
            public int getIconOFFImageResource() {
                return 0;
            }

            @Override
            public int getIconOnImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_park_off0;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_park_selected0;
            }
        },
        /**
         * Its pins carry the suffix 1, matching its id.
         */
        parking1("parking1") {
            @Override
            public int getIconOFFImageResource() {
                return 0;
            }

            @Override
            public int getIconOnImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_park_off1;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_park_selected1;
            }
        },
        /**
         * Its pins carry the suffix 2, matching its id.
         */
        parking2("parking2") {
            @Override
            public int getIconOFFImageResource() {
                return 0;
            }

            @Override
            public int getIconOnImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_park_off2;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_park_selected2;
            }
        },
        /**
         * Plain parking uses pin drawables with no digit suffix, and typeOf needs the exact id
         * parking, so parking3 gives notFound.
         */
        parking("parking") {
            @Override
            public int getIconOFFImageResource() {
                return 0;
            }

            @Override
            public int getIconOnImageResource() {
                return 0;
            }

            @Override
            public int getMapPinOffImageResource() {
                return R.drawable.mappin_park_off;
            }

            @Override
            public int getMapPinOnImageResource() {
                return R.drawable.mappin_park_selected;
            }
        };

        /**
         * typeOf compares this with String.equals, so matching is exact and case-sensitive.
         */
        private String id;

        /**
         * Every constant passes its own name here, except notFound.
         */
        Kind(String id) {
            this.id = id;
        }

        /**
         * Scans values() in order and returns the first constant whose id equals the argument. The
         * null check only returns early: the scan alone would also end at notFound, because
         * equals(null) is false.
         */
        public static Kind typeOf(String id) {
            if (id == null) {
                return notFound;
            }
            for (Kind s : Kind.values()) {
                if (s.id.equals(id)) {
                    return s;
                }
            }
            // 該当するものがなければ notFound を返す
            return notFound;
        }

        /**
         * Off-state icon drawable id, which is 0 for notFound and for every parking kind.
         */
        abstract public int getIconOFFImageResource();

        /**
         * On-state icon drawable id; for the alpineG and asoview kinds it is the off name without
         * _off.
         */
        abstract public int getIconOnImageResource();

        /**
         * Off-state map-pin drawable id; only notFound returns 0.
         */
        abstract public int getMapPinOffImageResource();

        /**
         * On-state map-pin drawable id, using the selected variant for the parking kinds; only
         * notFound returns 0.
         */
        abstract public int getMapPinOnImageResource();
    }
}
