package net.sysarel.j2megui.common;

/**
 * A table of UI texts by key, given by a subclass as rows of { key, text }.
 */
public abstract class ResourceBundle
{
    public abstract Object[][] getContents();

    /**
     * Returns the text for the key, or an empty text where the table lacks the key.
     */
    public String getString(String key)
    {
        Object[][] contents = getContents();
        for(int i = 0; i < contents.length; i++)
        {
            if(contents[i][0].equals(key))
                return (String) contents[i][1];
        }
        return "";
    }
}
