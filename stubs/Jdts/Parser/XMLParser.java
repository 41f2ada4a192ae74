// Stand-in for the image server's XMLParser: reads the text of one element.
package Jdts.Parser;

public class XMLParser
{
    private final String xml;

    public XMLParser(String xml)
    {
        this.xml = xml == null ? "" : xml;
    }

    /** The text of the first element named tag, empty when there is none. */
    public String getValueOf(String tag)
    {
        int start = xml.indexOf("<" + tag + ">");
        int end = xml.indexOf("</" + tag + ">", start + 1);
        if (start < 0 || end < 0)
        {
            return "";
        }
        return xml.substring(start + tag.length() + 2, end);
    }
}
