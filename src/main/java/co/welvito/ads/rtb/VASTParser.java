/*
 * Turns a VAST XML string into a VASTAd by recursive descent over an Android XmlPullParser. parse
 * moves the parser onto the root tag and hands it to readVAST, which descends through Ad, InLine,
 * Creatives, Creative and Linear. Each reader requires the parser to be on its own start tag,
 * walks the child start tags until its matching end tag, fills the matching field, and passes
 * unknown children to skip. Every reader, readTag and skip returns with the parser on its
 * element's end tag, which the enclosing loop's next() call relies on. Apart from the parser
 * passed down, no state is kept between calls.
 */
package co.welvito.ads.rtb;

import android.util.Xml;

import co.welvito.logger.AdsATALog;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VASTParser {
    /**
     * Passing a null namespace to require skips the namespace check, so each require matches on
     * event type and tag name only.
     */
    private static final String ns = null;

    /**
     * Returns the VASTAd built from the last InLine child, or null when the Ad has none, for
     * example when it holds only elements that skip discards.
     */
    private static VASTAd readAd(XmlPullParser parser) throws XmlPullParserException, IOException {
        VASTAd ad = null;

        parser.require(XmlPullParser.START_TAG, ns, "Ad");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("InLine")) {
                ad = readInLine(parser);
            } else {
                skip(parser);
            }
        }
        return ad;
    }

    /**
     * Yields null when the Creative has no Linear child, so the list built by readCreatives can
     * hold null entries. With several Linear children the last one wins.
     */
    private static VASTAd.Creative readCreative(XmlPullParser parser) throws XmlPullParserException, IOException {
        VASTAd.Creative creative = null;
        parser.require(XmlPullParser.START_TAG, ns, "Creative");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Linear")) {
                creative = readCreativeLinear(parser);
            } else {
                skip(parser);
            }
        }
        return creative;
    }

    /**
     * Children that are absent leave the field with whatever VASTAd.Creative sets by default, and
     * a repeated child overwrites the earlier value.
     */
    private static VASTAd.Creative readCreativeLinear(XmlPullParser parser) throws XmlPullParserException, IOException {
        VASTAd.Creative creative = new VASTAd.Creative();
        parser.require(XmlPullParser.START_TAG, ns, "Linear");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Duration")) {
                creative.duration = readTag(parser, "Duration");
            } else if (name.equals("VideoClicks")) {
                creative.videoClicks = readVideoClicks(parser);
            } else if (name.equals("MediaFiles")) {
                creative.mediaFiles = readMediaFiles(parser);
            } else if (name.equals("TrackingEvents")) {
                creative.trackingEvents = readTrackingEvents(parser);
            } else {
                skip(parser);
            }
        }
        return creative;
    }

    private static List<VASTAd.Creative> readCreatives(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<VASTAd.Creative> creatives = new ArrayList<VASTAd.Creative>();

        parser.require(XmlPullParser.START_TAG, ns, "Creatives");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Creative")) {
                creatives.add(readCreative(parser));
            } else {
                skip(parser);
            }
        }
        return creatives;
    }

    /**
     * Maps each Extension's type attribute to its trimmed text. A later Extension with the same
     * type replaces the earlier one, and an Extension without a type is stored under a null key,
     * which HashMap allows.
     */
    private static Map<String, String> readExtensions(XmlPullParser parser) throws XmlPullParserException, IOException {
        Map<String, String> extensions = new HashMap<String, String>();

        parser.require(XmlPullParser.START_TAG, ns, "Extensions");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Extension")) {
                // The attribute is read before readTag, because readTag moves the parser past the
                // start tag, where attributes are available.
                String extensionType = parser.getAttributeValue(null, "type");
                // An Extension that holds child elements rather than plain text makes readTag
                // throw, which fails the whole parse.
                String extension = readTag(parser, "Extension");
                extensions.put(extensionType, extension);
            } else {
                skip(parser);
            }
        }
        return extensions;
    }

    /**
     * Impression texts are appended in document order, while AdSystem, AdTitle and Extensions keep
     * their last occurrence.
     */
    private static VASTAd readInLine(XmlPullParser parser) throws XmlPullParserException, IOException {
        VASTAd inLine = new VASTAd();

        parser.require(XmlPullParser.START_TAG, ns, "InLine");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("AdSystem")) {
                inLine.adSystem = readTag(parser, "AdSystem");
            } else if (name.equals("AdTitle")) {
                inLine.adTitle = readTag(parser, "AdTitle");
            } else if (name.equals("Impression")) {
                inLine.impressions.add(readTag(parser, "Impression"));
            } else if (name.equals("Creatives")) {
                List<VASTAd.Creative> creatives = readCreatives(parser);
                // Only the first creative is kept, and it can be null when that Creative had no
                // Linear. An empty Creatives element leaves the field untouched.
                if (creatives.size() > 0) {
                    inLine.creative = creatives.get(0);
                }
            } else if (name.equals("Extensions")) {
                inLine.extensions = readExtensions(parser);
            } else {
                skip(parser);
            }
        }
        return inLine;
    }

    /**
     * Each MediaFile must carry numeric width and height attributes, and a numeric bitrate when
     * present. Otherwise parseInt or parseDouble throws NumberFormatException, which is not an
     * XmlPullParserException.
     */
    private static List<VASTAd.MediaFile> readMediaFiles(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<VASTAd.MediaFile> mediaFiles = new ArrayList<VASTAd.MediaFile>();

        parser.require(XmlPullParser.START_TAG, ns, "MediaFiles");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("MediaFile")) {
                VASTAd.MediaFile mediaFile = new VASTAd.MediaFile();
                mediaFile.width = Integer.parseInt(parser.getAttributeValue(null, "width"));
                mediaFile.height = Integer.parseInt(parser.getAttributeValue(null, "height"));
                mediaFile.type = parser.getAttributeValue(null, "type");
                // An absent bitrate leaves the field at its default. Type and codec are stored as
                // given, and are null when absent.
                String bitrate = parser.getAttributeValue(null, "bitrate");
                if (bitrate != null) {
                    mediaFile.bitrate = Double.parseDouble(bitrate);
                }
                mediaFile.codec = parser.getAttributeValue(null, "codec");
                mediaFile.url = readTag(parser, "MediaFile");
                // Files stay in document order, and VideoAd and VideoAdView use only index 0.
                mediaFiles.add(mediaFile);
            } else {
                skip(parser);
            }
        }
        return mediaFiles;
    }

    /**
     * Reads an element whose only content is text and returns that text trimmed. The second
     * require throws XmlPullParserException when a nested child follows the text, so such elements
     * fail here. An empty element such as <AdTitle/> returns an empty string.
     */
    private static String readTag(XmlPullParser parser, String tag) throws IOException, XmlPullParserException {
        String inTag = tag;
        parser.require(XmlPullParser.START_TAG, ns, tag);
        String tagValue = readText(parser);
        parser.require(XmlPullParser.END_TAG, ns, inTag);
        return tagValue;
    }

    /**
     * Advances one event. On TEXT, which next() also reports for CDATA sections, it keeps the text
     * and moves to the following tag. Otherwise the parser stays on whatever next() returned,
     * normally the end tag, and the result is empty. Example: '<Duration> 00:00:15 </Duration>'
     * yields '00:00:15'.
     */
    private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result.trim();
    }

    /**
     * Builds one Tracking per child, pairing its event attribute, which may be null, with its
     * trimmed URL text. Repeated events become separate entries.
     */
    private static List<VASTAd.Tracking> readTrackingEvents(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<VASTAd.Tracking> trackingEvents = new ArrayList<VASTAd.Tracking>();

        parser.require(XmlPullParser.START_TAG, ns, "TrackingEvents");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Tracking")) {
                String trackingEvent = parser.getAttributeValue(null, "event");
                String trackingUrl = readTag(parser, "Tracking");
                VASTAd.Tracking tracking = new VASTAd.Tracking(trackingEvent, trackingUrl);
                trackingEvents.add(tracking);
            } else {
                skip(parser);
            }
        }
        return trackingEvents;
    }

    /**
     * Keeps the result of the last Ad child. A document with several Ads therefore yields only the
     * final one, and a later Ad without InLine replaces an earlier parsed ad with null.
     */
    private static VASTAd readVAST(XmlPullParser parser) throws XmlPullParserException, IOException {
        VASTAd vast = null;
        parser.require(XmlPullParser.START_TAG, ns, "VAST");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("Ad")) {
                vast = readAd(parser);
            } else {
                skip(parser);
            }
        }
        return vast;
    }

    /**
     * Collects every ClickThrough URL in order; any other VideoClicks child is skipped.
     */
    private static List<String> readVideoClicks(XmlPullParser parser) throws XmlPullParserException, IOException {
        List<String> videoClicks = new ArrayList<String>();
        parser.require(XmlPullParser.START_TAG, ns, "VideoClicks");
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG) {
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("ClickThrough")) {
                String clickThrough = readTag(parser, "ClickThrough");
                videoClicks.add(clickThrough);
            } else {
                skip(parser);
            }
        }
        return videoClicks;
    }

    /**
     * Consumes the current element and its whole subtree, ending on its matching end tag. depth
     * counts open tags: for <a><b/></a> starting on a, depth becomes 2 at b, 1 at b's end and 0 at
     * a's end. Text and other events leave depth unchanged.
     */
    private static void skip(XmlPullParser parser) throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;

                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }

    /**
     * Returns null for malformed XML, a non-numeric attribute, a read error, or a document with no
     * Ad/InLine.
     */
    public VASTAd parse(final String xml) {

        try {
            XmlPullParser parser = Xml.newPullParser();
            // With namespace processing off, getName returns tag names exactly as written, prefix
            // included, so only unprefixed element names match the readers' comparisons.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(xml));
            // nextTag moves from the document start to the root start tag, passing any whitespace.
            // readVAST then throws unless that root is VAST.
            parser.nextTag();
            VASTAd vast = readVAST(parser);
            return vast;
        } catch (XmlPullParserException e) {
            // Each handler only logs; the caller learns of the failure solely through the null
            // returned below.
            AdsATALog.e("VASTParser parse error: " + e.getMessage());
        } catch (IOException e) {
            AdsATALog.e("VASTParser parse error: " + e.getMessage());
        } catch (NumberFormatException e) {
            AdsATALog.e("VASTParser parse error: " + e.getMessage());
        }
        return null;
    }
}
