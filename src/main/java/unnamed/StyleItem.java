package unnamed;

/**
 * One row of a style list: the style's characters and the text rendered in it. Fixed items show
 * their rendered text as given and are never restyled.
 */
public class StyleItem {
    public String styleChars;
    public String styledText;
    public boolean fixed;
    public Boolean isAd = false;
}
