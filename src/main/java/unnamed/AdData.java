/*
 * Holds one ad's settings as strings. The two-argument constructor fills them from a server
 * response in one of two layouts, chosen by serverType: 1 reads each field between paired tags,
 * while 2 sets fixed display defaults and pulls a few values out of a JSON-like body by scanning
 * for quotes. Any other serverType leaves every field except source null. AdScreen later compares
 * these strings with literals such as "true", "1" or "banner", and stores the loaded GameImage
 * objects in the last three fields.
 */
package unnamed;

import com.renderedideas.platform.GameImage;

public class AdData
{
    public AdData(String source, int serverType)
    {
        // The raw response is kept so AdScreen.showAd can attach it to the tracking event it sends
        // when showing the ad throws.
        this.source = source;

        // 1: tag-based ad markup
        if (serverType == 1)
        {
            // Each call takes the text from just after the first start tag to the first end tag
            // anywhere in source, so a tag name that occurs twice yields its first occurrence.
            this.type = extractTag(source, "<type>", "</type>");
            this.mandatory = extractTag(source, "<isMandatory>", "</isMandatory>");
            this.adType = extractTag(source, "<adType>","</adType>");
            this.clickText = extractTag(source, "<clickText>", "</clickText>");
            this.skipText = extractTag(source, "<skipText>",  "</skipText>");
            this.clickWait = extractTag(source, "<clickWait>","</clickWait>");
            // The beacon list uses the numbered layout read by extractTagList, with one array slot
            // per declared item.
            this.beaconUrls = extractTagList(source, "<beaconList>","</beaconList>");
            this.resize = extractTag(source, "<isResize>",          "</isResize>");
            this.maintainAspect = extractTag(source, "<isMaintainAspectRatio>","</isMaintainAspectRatio>");
            this.rotation = extractTag(source, "<rotation>",    "</rotation>");
            this.scale = extractTag(source, "<scale>",   "</scale>");
            this.fullScreen = extractTag(source, "<showFullScreen>",        "</showFullScreen>");
            this.flipButtons = extractTag(source, "<isFlipButtons>",       "</isFlipButtons>");
            this.action = extractTag(source, "<action>" ,"</action>");
            this.actionType = extractTag(source, "<actionT>", "</actionT>");
            this.clickUrl = extractTag(source, "<clickUrl>", "</clickUrl>");
            this.imageUrl = extractTag(source, "<imgUrl>", "</imgUrl>");
            this.text = extractTag(source, "<text>", "</text>");
            this.positiveText = extractTag(source, "<positiveText>", "</positiveText>");
            this.negativeText = extractTag(source, "<negativeText>", "</negativeText>");
            this.bgColor = extractTag(source, "<bgColor>", "</bgColor>");
            this.textColor = extractTag(source, "<textColor>","</textColor>");
            this.positiveButtonImageUrl = extractTag(source, "<positiveButtonImgUrl>", "</positiveButtonImgUrl>");
            this.negativeButtonImageUrl = extractTag(source, "<negativeButtonImgUrl>", "</negativeButtonImgUrl>");
            this.title = extractTag(source, "<title>", "</title>");

            extractTagList(source, "<clickUrlList>", "</clickUrlList>");
            extractTagList(source, "<imgUrlList>", "</imgUrlList>");
            extractTagList(source, "<textList>", "</textList>");
            extractTag(source, "<callNumber>","</callNumber>");
            extractTag(source, "<webViewUrl>","</webViewUrl>");
            extractTag(source, "<freeCoinCount>","</freeCoinCount>");
        }
        // 2: JSON-style response with "render" and "action" sections
        else if (serverType == 2)
        {
            // This layout carries no display options, so fixed defaults fill them; action "0"
            // keeps AdScreen.fireAction from starting an action thread, and mandatory, title, the
            // colour fields and the button fields stay null.
            this.type = "ad";
            this.clickText = "Go";
            this.skipText = "Skip";
            this.clickWait = "5000";
            this.resize = "false";
            this.maintainAspect = "false";
            this.rotation = "0";
            this.scale = "1";
            this.fullScreen = "false";
            this.flipButtons = "false";
            this.action = "0";
            this.actionType = "0";

            int startIndex;
            int endIndex;

            int beaconIndex;
            // The notify key is searched for after the first "render" key; the +8 skips the 8
            // characters of the quoted key, so the next quote found opens the value, e.g.
            // "notify":"abc" yields abc.
            beaconIndex = source.indexOf("\"render\"");
            beaconIndex = source.indexOf("\"notify\"", beaconIndex);

            startIndex = source.indexOf("\"", beaconIndex + 8);
            endIndex = source.indexOf("\"", startIndex + 1);

            this.beaconUrls = new String[1];
            this.beaconUrls[0] = source.substring(startIndex + 1, endIndex);

            int adTypeIndex;
            adTypeIndex = source.indexOf("\"render\"");
            // Same scan for type, with +6 being the quoted key's length; "image" becomes banner,
            // "text" stays text, and any other value leaves adType null, so neither the image URL
            // nor the text is read below.
            adTypeIndex = source.indexOf("\"type\"", adTypeIndex);

            startIndex = source.indexOf("\"", adTypeIndex + 6);
            endIndex = source.indexOf("\"", startIndex + 1);

            String adTypeString;
            adTypeString = source.substring(startIndex + 1, endIndex);

            if (adTypeString.equals("image"))
            {
                this.adType = "banner";
            }
            else if (adTypeString.equals("text"))
            {
                this.adType = "text";
            }

            if ("banner".equals(this.adType))
            {
                int imageUrlIndex;
                imageUrlIndex = source.indexOf("\"render\"");
                // A banner's image URL is the data value that follows the render key, found with
                // the 6-character quoted key.
                imageUrlIndex = source.indexOf("\"data\"", imageUrlIndex);

                startIndex = source.indexOf("\"", imageUrlIndex + 6);
                endIndex = source.indexOf("\"", startIndex + 1);

                this.imageUrl = source.substring(startIndex + 1,endIndex);
            }

            int clickUrlIndex;
            // The click URL is the first data value after the first "action" key, and it is read
            // for every ad kind.
            clickUrlIndex = source.indexOf("\"action\"");
            clickUrlIndex = source.indexOf("\"data\"", clickUrlIndex);

            startIndex = source.indexOf("\"", clickUrlIndex + 6);
            endIndex = source.indexOf("\"", startIndex + 1);

            this.clickUrl =  source.substring(startIndex + 1, endIndex);

            if ("text".equals(this.adType))
            {
                int textIndex;
                textIndex = source.indexOf("\"render\"");
                // A text ad reads the same render data value as a banner, but stores it as display
                // text instead of an image URL.
                textIndex = source.indexOf("\"data\"", textIndex);

                startIndex = source.indexOf("\"", textIndex + 6);
                endIndex = source.indexOf("\"", startIndex + 1);

                this.text = source.substring(startIndex + 1, endIndex);
            }
        }
    }

    public AdData()
    {
    }

    /**
     * Returns null when endTag is absent; otherwise it returns the text from the end of the first
     * startTag to the first endTag, so an endTag placed before startTag makes substring throw
     * StringIndexOutOfBoundsException.
     */
    private static String extractTag(String source, String startTag, String endTag)
    {
        int start = source.indexOf(startTag) + startTag.length();
        int end = source.indexOf(endTag);
        if (start == -1 || end == -1)
        {
            return null;
        }

        return source.substring(start, end);
    }

    // the list holds a <count> element followed by items tagged <1>, <2>, ...
    private String[] extractTagList(String source, String startTag, String endTag)
    {
        // Item tags are looked up only inside the list body, so numbered tags elsewhere in source
        // are not picked up.
        int start = source.indexOf(startTag);
        start += startTag.length();
        int end = source.indexOf(endTag);

        if (start == -1 || end == -1)
        {
            return null;
        }

        String urlList = source.substring(start, end);

        // A count with no closing tag or with non-numeric text makes parseInt throw
        // NumberFormatException, which escapes the constructor. Example:
        // <count>2</count><1>a</1><2>b</2> yields {a, b}.
        int count = Integer.parseInt(extractTag(urlList, "<count>", "</count>"));
        // every item takes up characters of the list, so no more items than its length can be present
        if (count < 0)
        {
            count = 0;
        }
        else if (count > urlList.length())
        {
            count = urlList.length();
        }
        // Items are looked up by number from 1 to count; an item whose closing tag is absent
        // leaves null in its slot.
        String[] strings = new String[count];

        for (int i = 1; i <= count; i++)
        {
            strings[i - 1] = extractTag(urlList, "<" + i + ">", "</" + i + ">");
        }

        return strings;
    }

    /**
     * Fields are package-private and read and written directly by AdScreen; showAd sets image and
     * dispose clears it, while the two button images are set only for custom ads.
     */
    String source;
    String type;
    String mandatory;
    String adType;
    String clickText;
    String skipText;
    String clickWait;
    String[] beaconUrls;
    String resize;
    String maintainAspect;
    String rotation;
    String scale;
    String fullScreen;
    String flipButtons;
    String action;
    String actionType;
    String clickUrl;
    String imageUrl;
    String text;
    String positiveText;
    String negativeText;
    String bgColor;
    String textColor;
    String positiveButtonImageUrl;
    String negativeButtonImageUrl;
    String title;
    GameImage image;
    GameImage positiveImage;
    GameImage negativeImage;

}
