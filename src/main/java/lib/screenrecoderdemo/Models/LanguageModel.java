package lib.screenrecoderdemo.Models;

/**
 * A language offered in the settings: its display name and its code.
 */
public class LanguageModel {
    private final String name;
    private final String code;

    public LanguageModel(String name, String code) {
        this.name = name;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
