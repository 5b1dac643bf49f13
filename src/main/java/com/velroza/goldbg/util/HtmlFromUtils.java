/*
 * Turns an HTML string into styled, clickable text for a TextView, and counts image tags in HTML.
 * setTextFromHtml runs the text through BaseUtils.dataLatex and then parses it on a new thread.
 * There, the image getter downloads each img source through getImageFromNetwork and sizes it
 * against the screen width. Every resulting ImageSpan is covered with a ClickableImage span. The
 * finished Spanned is posted back through a Handler, which sets it and installs a touch listener
 * that sends taps to clickable spans. returnImageUrlsFromHtml stands alone and uses only a regular
 * expression.
 */
package com.velroza.goldbg.util;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.XMLReader;

public class HtmlFromUtils {

    /**
     * Blocking download of one image: opens an HTTP connection to url and decodes the response
     * stream into a Drawable. Any exception, such as a malformed URL or a network failure, yields
     * null. Android forbids network access on the main thread, which is why setTextFromHtml calls
     * this only from its worker thread.
     */
    private static Drawable getImageFromNetwork(final String url) {
        Drawable drawable;
        try {
            URL aryURI = new URL(url);
            final HttpURLConnection conn = (HttpURLConnection) aryURI.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream in = conn.getInputStream();//数据流
            // createFromStream can itself return null when the bytes do not decode as an image, so
            // callers must check for null either way.
            drawable = Drawable.createFromStream(in, null);
            in.close();
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    /**
     * 富文本处理
     *
     * @param tv   控件
     * @param html 文本
     */
    public static void setTextFromHtml(final TextView tv, String html) {
        // A null view or empty html does nothing, and existing text is not cleared. This must be
        // called on a thread with a Looper, usually the main one, because the Handler below binds
        // to that thread and the parsed text is applied there.
        if (!StringUtils.isEmpty(html) && tv != null) {
            html = BaseUtils.dataLatex(html);
            // Final copy so the worker thread's anonymous class can capture the preprocessed text.
            final String sources = html;
            Handler handler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        // 0x101 is the only code sent, by the worker thread below; other codes are
                        // ignored.
                        case 0x101:
                            final Spanned spanned = (Spanned) msg.obj;
                            tv.setText(spanned);
                            // Maps the touch to a character offset and fires the ClickableSpan
                            // there. It returns true for DOWN and UP over a link, consuming the
                            // gesture, and false otherwise so the TextView handles the touch
                            // normally.
                            tv.setOnTouchListener(new View.OnTouchListener() {
                                public boolean onTouch(View v, MotionEvent event) {
                                    TextView widget = (TextView) v;
                                    CharSequence text = widget.getText();
                                    Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
                                    int action = event.getAction();
                                    if (action == MotionEvent.ACTION_UP
                                            || action == MotionEvent.ACTION_DOWN) {
                                        int x = (int) event.getX();
                                        int y = (int) event.getY();
                                        // Touch coordinates are relative to the view; subtracting
                                        // padding and adding scroll turns them into layout
                                        // coordinates. For example, a tap at x=120 with 20px total
                                        // left padding and no scroll maps to x=100 in the text
                                        // layout.
                                        x -= widget.getTotalPaddingLeft();
                                        y -= widget.getTotalPaddingTop();
                                        x += widget.getScrollX();
                                        y += widget.getScrollY();
                                        Layout layout = widget.getLayout();
                                        int line = layout.getLineForVertical(y);
                                        int off = layout.getOffsetForHorizontal(line, x);
                                        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                                        if (link.length != 0) {
                                            // The click fires only on UP, so one tap opens the
                                            // image once; only the first span found at the offset
                                            // is used.
                                            if (action == MotionEvent.ACTION_UP) {
                                                link[0].onClick(widget);
                                            }
                                            return true;
                                        }
                                    }
                                    return false;
                                }
                            });
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
            // Parsing runs on a fresh thread because Html.fromHtml calls the image getter
            // synchronously, with one network download per img tag.
            new Thread(new Runnable() {

                final Message msg = Message.obtain();

                @Override
                public void run() {
                    Html.ImageGetter imgGetter = new Html.ImageGetter() {
                        @Override
                        public Drawable getDrawable(String source) {
                            Drawable drawable = getImageFromNetwork(source);
                            if (drawable != null) {
                                // integer is the factor that scales the px width to the screen
                                // width minus a 54dp margin. For example, a 1080px screen at
                                // density 3 leaves 1080-162=918px. An image 500 wide and 300 tall
                                // becomes 1500x900px, giving a factor of 1500/918≈1.63, so dw=918
                                // and dh=round(550.8)=551.
                                double integer = 1.0 * SizeUtils.dp2px(drawable.getIntrinsicWidth()) / (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54));
                                int dw = (int) Math.round(SizeUtils.dp2px(drawable.getIntrinsicWidth()) / integer);
                                int dh = (int) Math.round(SizeUtils.dp2px(drawable.getIntrinsicHeight()) / integer);
                                // Only images wider in px than the whole screen get the fitted
                                // size. Images under 100 intrinsic pixels wide are doubled, so
                                // 80x40 at density 3 becomes 480x240; all others keep their plain
                                // px size.
                                if (SizeUtils.dp2px(drawable.getIntrinsicWidth()) > ScreenUtils.getScreenWidth()) {
                                    drawable.setBounds(0, 0, dw, dh);
                                } else if (drawable.getIntrinsicWidth() < 100) {
                                    drawable.setBounds(0, 0, SizeUtils.dp2px(drawable.getIntrinsicWidth()) * 2, SizeUtils.dp2px(drawable.getIntrinsicHeight()) * 2);
                                } else {
                                    drawable.setBounds(0, 0, SizeUtils.dp2px(drawable.getIntrinsicWidth()), SizeUtils.dp2px(drawable.getIntrinsicHeight()));
                                }
                            }
                            return drawable;
                        }

                    };
                    URLTagHandler tagHandler = new URLTagHandler();
                    // Copied into a SpannableStringBuilder so spans can be added after parsing.
                    Spannable spanned = new SpannableStringBuilder(Html.fromHtml(sources, Html.FROM_HTML_MODE_COMPACT, imgGetter, tagHandler));
                    // Each image's range also gets a ClickableImage span carrying its source URL,
                    // which the touch listener above finds and clicks.
                    for (ImageSpan image : spanned.getSpans(0, spanned.length(), ImageSpan.class)) {
                        spanned.setSpan(tagHandler.new ClickableImage(image.getSource()), spanned.getSpanStart(image), spanned.getSpanEnd(image), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    // The message is filled and sent from this worker thread; handleMessage then
                    // runs on the Looper thread captured by the Handler.
                    msg.what = 0x101;
                    msg.obj = spanned;
                    handler.sendMessage(msg);
                }
            }).start();
        }
    }

    /**
     * Parser hook: for an img tag it takes the ImageSpan covering the last output character and
     * adds a ClickableImage over that character. It requires that such an ImageSpan exists when it
     * is called.
     */
    private static class URLTagHandler implements Html.TagHandler {

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (tag.toLowerCase(Locale.getDefault()).equals("img")) {
                int len = output.length();
                ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);
                String imgURL = images[0].getSource();
                output.setSpan(new ClickableImage(imgURL), len - 1, len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * Inner, non-static class, so each instance needs a URLTagHandler, as in tagHandler.new
         * ClickableImage(...). A click logs the URL and opens it through
         * BaseDialog.showXPopupImage.
         */
        private class ClickableImage extends ClickableSpan {
            private String url;

            public ClickableImage(String url) {
                this.url = url;
            }

            @Override
            public void onClick(View widget) {
                LogUtils.e("点击图片的地址：" + url);
                BaseDialog.showXPopupImage(url);
            }

        }

    }

    /**
     * 匹配图片
     *
     * @param strHtml 富文本
     * @return 图片数量
     */
    public static int returnImageUrlsFromHtml(String strHtml) {
        // Returns only the number of img tags whose src the pattern matches; the collected sources
        // are not returned. For example, "<img src='a.png'><img src=b.jpg>" gives 2, and a tag
        // without a src attribute adds nothing.
        List<String> imageSrcList = new ArrayList<String>();
        // Case-insensitive match: group 1 is an optional quote, and group 2 is the source, ending
        // in a listed image extension or at a word boundary.
        Pattern p = Pattern.compile(
                "<img\\b[^>]*\\bsrc\\b\\s*=\\s*('|\")?([^'\"\n\r\f>]+(\\.jpg|\\.bmp|\\.eps|\\.gif|\\.mif|\\.miff|\\.png|\\.tif|\\.tiff|\\.svg|\\.wmf|\\.jpe|\\.jpeg|\\.dib|\\.ico|\\.tga|\\.cut|\\.pic|\\b)\\b)[^>]*>",
                Pattern.CASE_INSENSITIVE);

        Matcher m = p.matcher(strHtml);
        while (m.find()) {
            String quote = m.group(1);
            String src = (quote == null || quote.trim().length() == 0) ? m.group(2).split("//s+")[0] : m.group(2);
            imageSrcList.add(src);
        }
        if (imageSrcList.isEmpty()) {
            return 0;
        }
        return imageSrcList.size();
    }

}
