/*
 * Keeps one shared record of the areas chosen for article search: a set of area codes, an ordered
 * list of display labels, and a map from sub-area codes to their labels. Codes are strings whose
 * first two characters are a prefecture code, and a dotted code stands for several codes at once,
 * so it is split on dots wherever it is added, removed or tested. The select and deselect methods
 * edit codes and labels together, while the is...Selected checks read only the codes.
 * getSelectedCodes and getDisplayText turn the state into a dot-joined query string and a
 * comma-joined label, and all of it lives on the one instance from getInstance.
 */
package com.vellavio.app.articlesearch.ui;

import com.vellavio.PlatApplication;
import com.vellavio.local.odekakeconcier.R;
import com.vellavio.model.entity.Address;
import com.vellavio.model.entity.AreaPrefecture;
import com.vellavio.model.entity.AreaReagion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 遷移をまたいでの選択エリア保持
 */
public class SelectedAddressCondition {
    /**
     * Created on the first getInstance call and never replaced afterwards; clearSelection resets
     * its contents instead.
     */
    private static SelectedAddressCondition instance = null;
    /**
     * Label for each sub-area code added by selectAddress or re-added by deselectAddress;
     * deselectRegion reads it to find labels to drop, and only clearSelection removes entries.
     */
    private Map<String, String> levelNamesByCode;
    /**
     * The selection itself: hasSelection, getSelectedCodes and every is...Selected check read only
     * this set, never the labels.
     */
    private Set<String> selectedCodes;
    /**
     * A list rather than a set, so the same label can appear twice; each remove call drops only
     * its first occurrence, and insertion order is the order getDisplayText shows.
     */
    private List<String> selectedNames;

    /**
     * Maps each two-digit prefecture code to the label shown when that whole prefecture is chosen;
     * the deselect methods look labels up here to remove them from selectedNames.
     */
    private Map<String, String> prefectureNames = new HashMap<String, String>() {{
        put("01", "北海道すべて");
        put("02", "青森県すべて");
        put("03", "岩手県すべて");
        put("04", "宮城県すべて");
        put("05", "秋田県すべて");
        put("06", "山形県すべて");
        put("07", "福島県すべて");
        put("08", "茨城県すべて");
        put("09", "栃木県すべて");
        put("10", "群馬県すべて");
        put("11", "埼玉県すべて");
        put("12", "千葉県すべて");
        put("13", "東京都すべて");
        put("14", "神奈川県すべて");
        put("15", "新潟県すべて");
        put("16", "富山県すべて");
        put("17", "石川県すべて");
        put("18", "福井県すべて");
        put("19", "山梨県すべて");
        put("20", "長野県すべて");
        put("21", "岐阜県すべて");
        put("22", "静岡県すべて");
        put("23", "愛知県すべて");
        put("24", "三重県すべて");
        put("25", "滋賀県すべて");
        put("26", "京都府すべて");
        put("27", "大阪府すべて");
        put("28", "兵庫県すべて");
        put("29", "奈良県すべて");
        put("30", "和歌山県すべて");
        put("31", "鳥取県すべて");
        put("32", "島根県すべて");
        put("33", "岡山県すべて");
        put("34", "広島県すべて");
        put("35", "山口県すべて");
        put("36", "徳島県すべて");
        put("37", "香川県すべて");
        put("38", "愛媛県すべて");
        put("39", "高知県すべて");
        put("40", "福岡県すべて");
        put("41", "佐賀県すべて");
        put("42", "長崎県すべて");
        put("43", "熊本県すべて");
        put("44", "大分県すべて");
        put("45", "宮崎県すべて");
        put("46", "鹿児島県すべて");
        put("47", "沖縄県すべて");
    }};

    /**
     * Maps a prefecture code to the label of the region containing it; codes with no entry here,
     * such as "01" and "47", give null, so no region label is touched for them.
     */
    private Map<String, String> regionNames = new HashMap<String, String>() {{
        put("02", "東北すべて");
        put("03", "東北すべて");
        put("04", "東北すべて");
        put("05", "東北すべて");
        put("06", "東北すべて");
        put("07", "東北すべて");
        put("08", "関東すべて");
        put("09", "関東すべて");
        put("10", "関東すべて");
        put("11", "関東すべて");
        put("12", "関東すべて");
        put("13", "関東すべて");
        put("14", "関東すべて");
        put("15", "甲信越すべて");
        put("16", "北陸すべて");
        put("17", "北陸すべて");
        put("18", "北陸すべて");
        put("19", "甲信越すべて");
        put("20", "甲信越すべて");
        put("21", "東海すべて");
        put("22", "東海すべて");
        put("23", "東海すべて");
        put("24", "東海すべて");
        put("25", "関西すべて");
        put("26", "関西すべて");
        put("27", "関西すべて");
        put("28", "関西すべて");
        put("29", "関西すべて");
        put("30", "関西すべて");
        put("31", "山陰・山陽すべて");
        put("32", "山陰・山陽すべて");
        put("33", "山陰・山陽すべて");
        put("34", "山陰・山陽すべて");
        put("35", "山陰・山陽すべて");
        put("36", "四国すべて");
        put("37", "四国すべて");
        put("38", "四国すべて");
        put("39", "四国すべて");
        put("40", "九州すべて");
        put("41", "九州すべて");
        put("42", "九州すべて");
        put("43", "九州すべて");
        put("44", "九州すべて");
        put("45", "九州すべて");
        put("46", "九州すべて");
    }};

    /**
     * Reverse of regionNames: a region label to the dot-joined codes of its prefectures, used to
     * swap a region label for per-prefecture labels in deselectAddress and to walk a region in
     * deselectRegion.
     */
    private Map<String, String> regionPrefectureCodes = new HashMap<String, String>() {{
        put("東北すべて", "02.03.04.05.06.07");
        put("関東すべて", "08.09.10.11.12.13.14");
        put("甲信越すべて", "15.19.20");
        put("北陸すべて", "16.17.18");
        put("東海すべて", "21.22.23.24");
        put("関西すべて", "25.26.27.28.29.30");
        put("山陰・山陽すべて", "31.32.33.34.35");
        put("四国すべて", "36.37.38.39");
        put("九州すべて", "40.41.42.43.44.45.46");
    }};

    private SelectedAddressCondition() {
        this.levelNamesByCode = new HashMap<>();
        this.selectedCodes = new HashSet<>();
        this.selectedNames = new  ArrayList<>();
        clearSelection();
    }

    public static SelectedAddressCondition getInstance() {
        if (instance == null) {
            instance = new SelectedAddressCondition();
        }

        return instance;
    }

    /**
     * A two-character code means the whole prefecture and replaces any finer codes with that
     * prefix, e.g. set {"1301","2701"} plus "13" becomes {"2701","13"}. Any other code is split on
     * dots, each part added, and the code-to-label pair remembered. The label used is always the
     * last level of the address path.
     */
    public void selectAddress(Address selected, List<Address> twolevels) {
        if (selected == null)
            return;

        Address.AddressLevel selectedAddressLevel = selected.getAddress().get(selected.getAddress().size() - 1);

        // 2レベルのエリアを選択した場合、そのエリア配下のエリアコードを選択解除
        if (selected.getCode().length() == 2) {
            // Built as a copy instead of removing while iterating, because removing from
            // selectedCodes inside its own for-each loop would throw
            // ConcurrentModificationException.
            Set<String> dumy = new HashSet<>();
            for (String code : selectedCodes) {
                if (!code.startsWith(selected.getCode()))
                    dumy.add(code);
            }

            dumy.add(selected.getCode());
            selectedCodes.clear();
            selectedCodes.addAll(dumy);

            // selectedNamesからは、2レベルエリアの表示名を削除しておく
            for (Address oaccadl : twolevels) {
                Address.AddressLevel ophl = oaccadl.getAddress().get(oaccadl.getAddress().size() - 1);

                // Dropping the sibling labels keeps the display from showing both the prefecture
                // and its parts once the prefecture label is added below.
                selectedNames.remove(ophl.getName());
            }

            // 表示名追加
            selectedNames.add(selectedAddressLevel.getName());
        } else  {
            // コードリストに追加
            String[] codesself = selected.getCode().split("\\.");
            for (String c : codesself)
                selectedCodes.add(c);

            // 表示名追加
            selectedNames.add(selectedAddressLevel.getName());

            // Stored under the full, possibly dotted, code so deselectRegion can later find the
            // label by the code's first two characters.
            levelNamesByCode.put(selected.getCode(), selectedAddressLevel.getName());
        }
    }

    /**
     * Adds every dot-separated code of the prefecture's address and appends its name without
     * checking for an existing copy, so calling it twice lists the name twice.
     */
    public void selectPrefecture(AreaPrefecture prefecture) {
        if (prefecture == null)
            return;

        String[] codesself = prefecture.getAddress().split("\\.");
        for (String c : codesself)
            selectedCodes.add(c);

        selectedNames.add(prefecture.getName());
    }

    public void clearSelection() {
        levelNamesByCode.clear();
        selectedCodes.clear();
        selectedNames.clear();
    }

    /**
     * The argument is a region label, the key of regionPrefectureCodes, not a numeric code. Only
     * labels change here: selectedCodes and levelNamesByCode are left as they are.
     */
    public void deselectRegion(String regionCode) {
        String perfectures = regionPrefectureCodes.get(regionCode);
        if (perfectures == null || perfectures.isEmpty())
            return;

        for (String perfecture : perfectures.split("\\.")) {
            String prefName = prefectureNames.get(perfecture);
            selectedNames.remove(prefName);

            if (!levelNamesByCode.isEmpty()) {
                for (String levelCode : levelNamesByCode.keySet()) {
                    // Only sub-area codes longer than two characters in this prefecture count. For
                    // a dotted code the label is removed only when its first part is itself longer
                    // than two characters.
                    if (levelCode.length() > 2 && levelCode.substring(0, 2).equals(perfecture)) {
                        if (levelCode.contains(".")) {
                            if (levelCode.split("\\.")[0].length() > 2) {
                                selectedNames.remove(levelNamesByCode.get(levelCode));
                            }
                        } else {
                            selectedNames.remove(levelNamesByCode.get(levelCode));
                        }
                    }
                }
            }
        }
    }

    /**
     * Parts are joined with dots in HashSet iteration order, which is not the order of selection;
     * an empty set gives "".
     */
    public String getSelectedCodes() {
        if (!hasSelection())
            return "";

        String selectedCodesString = "";
        for (String code : selectedCodes) {
            if (!selectedCodesString.isEmpty())
                selectedCodesString += ".";
            selectedCodesString += code;
        }

        return selectedCodesString;
    }

    /**
     * With no selected codes the placeholder string resource is shown; otherwise labels are joined
     * with commas in list order. Because the check reads codes, a selection whose labels were all
     * removed gives an empty string.
     */
    public String getDisplayText() {
        if (!hasSelection())
            return PlatApplication.getAppContext().getResources().getString(R.string.articlesearch_areacond_title);

        String label = "";

        for (String name : selectedNames) {
            if (!label.isEmpty())
                label += ",";

            label = label + name;
        }

        return label;
    }

    /**
     * A code counts when its whole prefecture (first two characters) is selected, when it is
     * selected itself, or, for a dotted code, when every part is; e.g. set {"1301"} and
     * "1301.1302" give false. The code needs at least two characters or substring throws.
     */
    public boolean isSelected(Address selected) {
        if (selected == null)
            return false;

        if (selectedCodes.contains(selected.getCode().substring(0, 2)))
            return true;

        if (!selected.getCode().contains(".")) {
            return selectedCodes.contains(selected.getCode());
        } else {
            String[] codes = selected.getCode().split("\\.");
            for (String code : codes) {
                if (!selectedCodes.contains(code))
                    return false;
            }

            return true;
        }
    }

    /**
     * Unlike isPrefectureFullySelected, a plain prefecture code counts as selected when any
     * selected code begins with it, so choosing one sub-area marks the prefecture too. The length
     * check keeps substring from failing on one-character codes.
     */
    public boolean isPrefectureSelected(AreaPrefecture selected) {
        if (selected == null)
            return false;

        if (!selected.getAddress().contains(".")) {
            boolean allSelected = selectedCodes.contains(selected.getAddress());
            boolean levelSelected = false;
            for (String code : selectedCodes) {
                if (code.length() > 1 && selected.getAddress().equals(code.substring(0, 2))) {
                    levelSelected = true;
                    break;
                }
            }

            if (allSelected || levelSelected) {
                return true;
            } else {
                return false;
            }
        } else {
            // A dotted address is selected only when every part is in the set; the loop keeps
            // going after a miss but the result is the same.
            boolean selectAll = true;
            String[] codes = selected.getAddress().split("\\.");

            for (String c : codes) {
                if (!selectedCodes.contains(c)) {
                    selectAll = false;
                }
            }

            return selectAll;
        }
    }

    /**
     * True as soon as any selected code's first two characters equal the address of any prefecture
     * in the region; this expects every selected code to have at least two characters.
     */
    public boolean isRegionSelected(AreaReagion reagion) {
        if (reagion != null && reagion.getPrefectures() != null) {
            for (AreaPrefecture perfecture : reagion.getPrefectures()) {
                for (String code : selectedCodes) {
                    if (code.substring(0, 2).equals(perfecture.getAddress()))
                        return true;
                }
            }
        }

        return false;
    }

    public boolean hasSelection() {
        return !selectedCodes.isEmpty();
    }

    /**
     * For a plain code only the exact prefecture code counts, so sub-area selections alone give
     * false; a dotted address needs all of its parts.
     */
    public boolean isPrefectureFullySelected(AreaPrefecture selected) {
        if (selected == null)
            return false;

        if (!selected.getAddress().contains(".")) {
            for (String selectedCode : selectedCodes) {
                if (selectedCode.equals(selected.getAddress())) {
                    return true;
                }
            }
        } else {
            boolean selectAll = true;
            String[] codes = selected.getAddress().split("\\.");

            for (String c : codes) {
                if (!selectedCodes.contains(c)) {
                    selectAll = false;
                }
            }

            return selectAll;
        }

        return false;
    }

    /**
     * Drops the prefecture's whole label; if the region label was shown, replaces it with whole
     * labels for each prefecture in that region; then either splits a whole-prefecture selection
     * into its remaining parts or removes individual codes. twolevels and threelevels are read in
     * the later branches, so they must be non-null there.
     */
    public void deselectAddress(Address selected, List<Address> twolevels, List<Address> threelevels) {
        if (selected == null)
            return;

        Address.AddressLevel selectedAddressLevel = selected.getAddress().get(selected.getAddress().size() - 1);

        // 先頭2桁が都道府県コード
        String perfCode = selected.getCode().substring(0, 2);

        String tPref = prefectureNames.get(perfCode);
        selectedNames.remove(tPref);

        String tReg = regionNames.get(perfCode);
        if (selectedNames.contains(tReg)){
            selectedNames.remove(tReg);

            // Every prefecture in the region gets its whole label back, this one included; when
            // the prefecture was selected whole, the removal just below takes its label away
            // again.
            String[] perfCodesInReg = regionPrefectureCodes.get(tReg).split("\\.");
            for (String perfInRegCode : perfCodesInReg) {
                selectedNames.add(prefectureNames.get(perfInRegCode));
            }
        }

        // Whole prefecture chosen: it is replaced by every plain code in twolevels except the
        // deselected one. E.g. with "13" selected and twolevels 1301, 1302, 1303, deselecting 1302
        // leaves {1301, 1303} and their labels.
        if (selectedCodes.contains(perfCode)) {
            selectedCodes.remove(perfCode);

            selectedNames.remove(prefectureNames.get(perfCode));

            if (selected.getCode().length() == 2)
                return;

            if (!selected.getCode().contains(".")) {
                for (Address ae : twolevels) {
                    if (!perfCode.equals(ae.getCode()) && !ae.getCode().contains(".")) {
                        if (selected.getCode().equals(ae.getCode()))
                            continue;

                        selectedCodes.add(ae.getCode());
                        // The level index comes from the deselected address's depth, so each
                        // twolevels entry is assumed to be at least that deep.
                        Address.AddressLevel aal = ae.getAddress().get(selected.getAddress().size() - 1);

                        if (!selectedNames.contains(aal.getName()))
                            selectedNames.add(aal.getName());
                    }
                }
            } else {
                for (Address ae : twolevels) {
                    if (!perfCode.equals(ae.getCode()) && !ae.getCode().contains(".")) {
                        // For a dotted deselection every sibling whose code appears inside it is
                        // skipped, so all of its parts stay unselected.
                        if (selected.getCode().contains(ae.getCode()))
                            continue;

                        selectedCodes.add(ae.getCode());
                        Address.AddressLevel aal = ae.getAddress().get(selected.getAddress().size() - 1);

                        if (!selectedNames.contains(aal.getName()))
                            selectedNames.add(aal.getName());
                    }
                }
            }
        } else {
            // 都道府県単位で選択されていない場合、個別のエリアコードを選択解除
            if (selected.getCode().contains(".")) {
                // Each part is removed, and the label removal sits inside the loop, so up to one
                // copy of the label per part is dropped.
                String[] codes = selected.getCode().split("\\.");
                for (String c : codes) {
                    selectedCodes.remove(c);
                    selectedNames.remove(selectedAddressLevel.getName());
                }
            } else {
                selectedCodes.remove(selected.getCode());

                // Matching is by substring, so the label is removed once for each twolevels code
                // that contains the deselected code.
                for (Address ar : twolevels) {
                    if (ar.getCode().contains(selected.getCode())) {
                        selectedNames.remove(selectedAddressLevel.getName());
                    }
                }

                if (!threelevels.isEmpty()) {
                    // A combined entry that includes the deselected code loses its label; its
                    // other parts are still selected, so their own labels are added back and
                    // recorded in levelNamesByCode for deselectRegion.
                    for (Address ar : threelevels) {
                        if (ar.getCode().contains(selected.getCode())) {
                            selectedNames.remove(ar.getName());

                            String[] codes = ar.getCode().split("\\.");
                            for (String c : codes) {
                                if (!c.equals(selected.getCode())) {
                                    for (Address oa : twolevels) {
                                        if (oa.getCode().equals(c)) {
                                            Address.AddressLevel al = oa.getAddress().get(selected.getAddress().size() - 1);
                                            selectedNames.add(al.getName());
                                            levelNamesByCode.put(oa.getCode(), al.getName());

                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Removes each dot-separated code of the address and, per code, the region-wide label if
     * shown, then the prefecture's own name; sub-area codes under the prefecture are not removed
     * here.
     */
    public void deselectPrefecture(AreaPrefecture selected) {
        if (selected == null)
            return;

        String[] codesself = selected.getAddress().split("\\.");
        for (String c : codesself) {
            selectedCodes.remove(c);

            if (selectedNames.contains(regionNames.get(c)))
                selectedNames.remove(regionNames.get(c));
        }

        selectedNames.remove(selected.getName());
    }
}
