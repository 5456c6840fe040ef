/*
 * Static helpers shared by the app's screens. They grab a video frame and stamp a play icon on it,
 * and reorder a website's categories by a saved id list. They also format relative times, strip
 * accents from text for search, splice native ad entries into article lists, build the bookmark,
 * hide-site and share bottom sheets, and start ViewArticleActivity with extras. Ad insertion calls
 * pickAdType to choose a network by configured weights, then attachNativeAd to pull the matching
 * ad from the application's cache. The scrambled code runs generateScrambledCode, then computeOtp,
 * then createMacFunction, and reads the rotation table, which nothing here writes.
 */
package com.mitevel.baomoi24h.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.mitevel.baomoi24h.BaseActivity;
import com.mitevel.baomoi24h.MyApplication;
import com.mitevel.baomoi24h.R;
import com.mitevel.baomoi24h.ViewArticleActivity;
import com.mitevel.baomoi24h.api.ApiClient;
import com.mitevel.baomoi24h.api.ArticleStore;
import com.mitevel.baomoi24h.model.Article;
import com.mitevel.baomoi24h.model.Category;
import com.mitevel.baomoi24h.model.OnHideWebsiteEvent;
import com.mitevel.baomoi24h.model.Website;

import io.paperdb.Paper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class ArticleUtils {

    /**
     * Six rows, each the previous row rotated left by one; every value lies in 2..17, so each row
     * names six distinct positions inside the 22-character code built by generateScrambledCode.
     */
    private static int[][] rotationTable = {{2, 5, 7, 11, 13, 17}, {5, 7, 11, 13, 17, 2}, {7, 11, 13, 17, 2, 5}, {11, 13, 17, 2, 5, 7}, {13, 17, 2, 5, 7, 11}, {17, 2, 5, 7, 11, 13}};

    /**
     * Returns null when the source cannot be opened or read, because every exception is caught and
     * only printed; the retriever is released in the finally block on both paths.
     */
    public static Bitmap getVideoFrame(Context context, String url, String referer, boolean isPlayIconRequired) throws IOException {
        MediaMetadataRetriever retriever = null;
        Bitmap bitmap = null;
        try {
            retriever = new MediaMetadataRetriever();
            HashMap<String, String> headers = new HashMap<>();
            headers.put("referer", referer);
            retriever.setDataSource(url, headers);
            // With no time argument the retriever picks a representative frame itself.
            bitmap = retriever.getFrameAtTime();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (retriever != null) {
                retriever.release();
            }
        }
        if (!isPlayIconRequired || bitmap == null) {
            return bitmap;
        }
        // The icon is decoded fresh on each call because drawCenteredOverlay recycles both bitmaps
        // it is given.
        Bitmap playIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.img_play);
        return drawCenteredOverlay(bitmap, playIcon);
    }

    /**
     * Draws the base, then a square copy of the overlay sized to half the base height, centred;
     * e.g. a 640x360 base gets a 180x180 icon at (230, 90). Both input bitmaps are recycled, so
     * callers must not reuse them afterwards.
     */
    public static Bitmap drawCenteredOverlay(Bitmap baseBitmap, Bitmap overlayBitmap) {
        // RGB_565 drops any alpha, so transparent parts of the result come out opaque.
        Bitmap resultBitmap = Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(resultBitmap);
        Paint paint = new Paint();
        int overlaySize = baseBitmap.getHeight() / 2;
        Bitmap overlayBitmapResized = Bitmap.createScaledBitmap(overlayBitmap, overlaySize, overlaySize, false);
        canvas.drawBitmap(baseBitmap, 0, 0, paint);
        canvas.drawBitmap(overlayBitmapResized, (resultBitmap.getWidth() - overlayBitmapResized.getWidth()) / 2, (resultBitmap.getHeight() - overlayBitmapResized.getHeight()) / 2, paint);
        if (baseBitmap != null && !baseBitmap.isRecycled()) {
            baseBitmap.recycle();
        }
        if (overlayBitmap != null && !overlayBitmap.isRecycled()) {
            overlayBitmap.recycle();
        }
        if (overlayBitmapResized != null && !overlayBitmapResized.isRecycled()) {
            overlayBitmapResized.recycle();
        }
        return resultBitmap;
    }

    /**
     * Returns a clone, so the cached website keeps its source order; with no saved order the clone
     * keeps that order too. Example: categories with ids [1, 2, 3] and saved order [3, 9, 1] give
     * 3, 1, then 2.
     */
    public static Website sortCategoriesByUserOrder(Website website) {
        if (website == null) {
            return null;
        }
        Website cloneWebsite = website.cloneTo();
        ArrayList<Integer> savedOrder = Paper.book().read("category_order", null);
        if (savedOrder != null && savedOrder.size() > 0) {
            HashMap<Integer, Category> map = new HashMap<>();
            for (Category category : website.getCategories())
                map.put(category.getId(), category);
            List<Category> sortedCategories = new ArrayList<>();
            // Saved ids the site no longer has are skipped, and categories the saved order lacks
            // follow in their source order.
            for (Integer savedCategoryId : savedOrder) {
                // remove rather than get, so the map ends up holding only the categories the saved
                // order did not place.
                Category sortedCategory = map.remove(savedCategoryId);
                if (sortedCategory != null) {
                    sortedCategories.add(sortedCategory);
                }
            }
            for (Category category : website.getCategories()) {
                if (map.containsKey(category.getId())) {
                    sortedCategories.add(category);
                }
            }
            cloneWebsite.setCategories(sortedCategories);
        }
        return cloneWebsite;
    }

    /**
     * Buckets the age by whole minutes, then hours, days and 30-day months; e.g. 90 minutes ago
     * gives "1 giờ trước", and a future timestamp gives "Vừa xong".
     */
    public static String formatRelativeTime(long timestamp) {
        Date currentDate = new Date();
        int secondsAgo = (int) (currentDate.getTime() / 1000 - timestamp / 1000);
        int minutesAgo = secondsAgo / 60;

        String relativeTimeString = "";
        if (minutesAgo <= 0) {
            relativeTimeString += " Vừa xong";
        } else if (minutesAgo < 60) {
            relativeTimeString += minutesAgo + " phút trước";
        } else if (minutesAgo < 60 * 24) {
            relativeTimeString += minutesAgo / 60 + " giờ trước";
        } else if (minutesAgo < 60 * 24 * 30) {
            relativeTimeString += minutesAgo / (60 * 24) + " ngày trước";
        } else {
            relativeTimeString += minutesAgo / (60 * 24 * 30) + " tháng trước";
        }
        // From two 30-day months onward the fixed text replaces the month count, so only exactly
        // one month shows as "1 tháng trước".
        int monthAgo = minutesAgo / (60 * 24 * 30);
        if (monthAgo > 1) {
            relativeTimeString = "Hơn 1 tháng trước";
        }
        return relativeTimeString;
    }

    /**
     * Lower-cases, splits accented letters into base letter plus combining marks with NFD, and
     * drops the marks. 'đ' has no decomposition, so it is mapped to 'd' by hand; e.g. "Đà Nẵng"
     * becomes "da nang".
     */
    public static String removeDiacritics(String str) {
        String nfdNormalizedString = Normalizer.normalize(str.toLowerCase(), Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        return pattern.matcher(nfdNormalizedString).replaceAll("").replace('đ', 'd').trim();
    }

    /**
     * Builds a new list in the same order and leaves the input untouched.
     */
    public static List<Article> filterHiddenArticles(MyApplication application, List<Article> articles) {
        List<Article> filteredArticles = new ArrayList<>();
        for (Article article : articles) {
            if (!application.excludedWebsites.contains(article.getSiteId())) {
                filteredArticles.add(article);
            }
        }
        return filteredArticles;
    }

    public static void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        // With nothing focused, a detached View is created so there is an object to ask for a
        // window token.
        if (view == null) {
            view = new View(context);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        // -1 means keep the system brightness; other values are percentages, so 40 becomes 0.4.
        if (brightness == -1) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = (float) brightness / 100;
        activity.getWindow().setAttributes(layoutParams);
    }

    // Ad types: 22 = Facebook, 33 = AdMob, anything else = system ad
    private static void attachNativeAd(Activity context, int adType, Article article) {
        MyApplication application = ((MyApplication) context.getApplication());
        if (adType == 22) {
            article.setFacebookNativeAd(application.getAdCache().nextFacebookAd());
        } else if (adType == 33) {
            article.setAdmobNativeAd(application.getAdCache().nextAdmobAd());
        } else {
            article.setSystemAd(application.getAdCache().nextSystemAd());
        }
    }

    /**
     * Same selection as attachNativeAd, but fills a NativeAdItem instead of an Article.
     */
    public static void loadAd(Activity context, int adType, NativeAdItem nativeAdItem) {
        MyApplication application = ((MyApplication) context.getApplication());
        if (adType == 22) {
            nativeAdItem.setFacebookAd(application.getAdCache().nextFacebookAd());
        } else if (adType == 33) {
            nativeAdItem.setAdmobAd(application.getAdCache().nextAdmobAd());
        } else {
            nativeAdItem.setSystemAd(application.getAdCache().nextSystemAd());
        }

    }

    public static void showArticleMenu(Activity activity, View view, Article article, Website website) {
        // Read once when the sheet is built, so the toast after toggling reports the change from
        // this earlier state.
        boolean isBookmarked = ArticleStore.isBookmarked(article);
        String title = isBookmarked ? "Bỏ đánh dấu" : "Đánh dấu đọc sau";
        int icon = isBookmarked ? R.drawable.icon_bookmark_checked : R.drawable.icon_bookmark;

        com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder menu = new com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder(activity, R.style.AppTheme_BottomSheetDialog).setMode(0);
        menu.addItem(0, title, icon);
        Website siteWebsite = ApiClient.getWebsiteMap().get(article.getSiteId());
        // The hide option appears only when the article's site is known and the current website's
        // id is 666666.
        if (siteWebsite != null && website.getId() == 666666)
            menu.addItem(1, "Ẩn tin từ " + siteWebsite.getName(), R.drawable.icon_hide);
        menu.addItem(2, "Chia sẻ", R.drawable.icon_share);
        menu.setItemClickListener(new com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClick(MenuItem menuItem) {
                // Item ids match those given to addItem above.
                switch (menuItem.getItemId()) {
                    case 0:
                        ArticleStore.toggleBookmark(article);
                        Toast.makeText(activity, isBookmarked ? "Đã bỏ khỏi tin đánh dấu" : "Đã thêm vào tin đánh dấu", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        MyApplication application = (MyApplication) activity.getApplication();
                        application.excludedWebsites.add(article.getSiteId());
                        // Persisted straight away, so the hidden site stays excluded for
                        // filterHiddenArticles after a restart.
                        application.saveExcludedWebsites();
                        Toast.makeText(activity, "Đã ẩn tin từ " + siteWebsite.getName(), Toast.LENGTH_SHORT).show();
                        // Posted only when some subscriber is registered for OnHideWebsiteEvent.
                        if (org.greenrobot.eventbus.EventBus.getDefault().hasSubscriberForEvent(OnHideWebsiteEvent.class)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new OnHideWebsiteEvent());
                        }
                        break;
                    case 2:
                        ArticleUtils.showShareMenu(activity, article.getDocbaourl());
                        break;
                }
            }
        });
        menu.createDialog().show();
    }

    /**
     * Puts an ad after every eight articles, at index 9i + 8. The loop bound re-reads the growing
     * size on each pass. Example with 20 articles: ads go in at 8 (size 21), then at 17 (size 22),
     * and the loop stops because 22 / 8 = 2. Nothing is added while offline.
     */
    public static void insertAds(Activity context, List<Article> articles) {
        if (!isNetworkAvailable(context)) {
            return;
        }

        for (int i = 0; i < articles.size() / 8; i++) {
            Article article = new Article();
            int adType = pickAdType(context);
            article.setAdType(adType);
            // attachNativeAd must use the same type stored on the article, so the list shows the
            // ad that was picked.
            attachNativeAd(context, adType, article);
            int position = 8 * (i + 1) + i;
            if (position < articles.size()) {
                articles.add(position, article);
            }
        }
    }

    public static void openRelativeArticle(Context context, Article article) {
        Intent intent = new Intent(context, ViewArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("from_relative", true);
        context.startActivity(intent);
    }

    public static void openPersonalArticle(Context context, Article article) {
        Intent intent = new Intent(context, ViewArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("from_personal_news", true);
        context.startActivity(intent);
    }

    /**
     * from_website is put only when a website is given; the receiver then gets no such extra.
     */
    public static void openArticle(Context context, Article article, boolean isFromEvent, Website website, int eventId) {
        Intent intent = new Intent(context, ViewArticleActivity.class);
        intent.putExtra("article", article);
        intent.putExtra("from_event", isFromEvent);
        if (website != null) {
            intent.putExtra("from_website", website);
        }
        intent.putExtra("event_id", eventId);
        context.startActivity(intent);
    }

    public static void showShareMenu(Context context, String shareUrl) {
        com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder menu = new com.github.rubensousa.bottomsheetbuilder.BottomSheetBuilder(context, R.style.AppTheme_BottomSheetDialog).setMode(0);
        menu.addItem(0, "Sao chép link bài báo", R.drawable.icon_copy_link);
        menu.addItem(1, "Chia sẻ hệ thống", R.drawable.icon_share);
        menu.setItemClickListener(new com.github.rubensousa.bottomsheetbuilder.adapter.BottomSheetItemClickListener() {
            @Override
            public void onBottomSheetItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case 0:
                        // Case 0 copies the link, and case 1 offers the system chooser with the
                        // link as plain text.
                        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText("url", shareUrl));
                        Toast.makeText(context, "Đã sao chép link bài báo", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
                        context.startActivity(Intent.createChooser(intent, "Chia sẻ"));
                        break;
                }
            }
        });
        menu.createDialog().show();
    }

    public static void showConfirmDialog(Context context, String title, String message, final Runnable onConfirm) {
        AlertDialog.Builder builder;
        // The Material light alert theme is applied only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton("Có", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onConfirm.run();
                    }
                })
                .setNegativeButton("Không", new DialogInterface.OnClickListener() {
                    // No work here; the button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    public static void openAppInStore(BaseActivity activity) {
        String appPackageName = activity.getPackageName();
        try {
            // Tries the store app's market scheme first; if no app handles it, the web page for
            // the same package is opened.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Hàm kiểm tra kết nối mạng
     *
     * @param context Activity/Context, nếu bị null thì trả về false
     * @return whether or not the networkInfo is connected
     */
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) return false;
        // The application context is used so the lookup does not depend on the caller's lifetime.
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }

        return false;
    }

    /**
     * Compares both strings after removeDiacritics, so "Hà Nội" contains "ha noi"; the keyword is
     * also trimmed, so " noi " matches as "noi".
     */
    public static boolean containsNormalized(String text, String keyword) {
        if (text == null || keyword == null) return false;
        String normalizedText = ArticleUtils.removeDiacritics(text.toLowerCase());
        String normalizedKeyword = ArticleUtils.removeDiacritics(keyword.toLowerCase());
        return normalizedText.contains(normalizedKeyword);
    }

    /**
     * Draws from [0, admob + fb + other): below fb gives 22, below fb + admob gives 33, else 44.
     * With weights fb 2, admob 3, other 5: 0-1 give Facebook, 2-4 AdMob, 5-9 system. The sum must
     * be positive, since Random.nextInt rejects a bound of zero or less.
     */
    public static int pickAdType(Activity context) {
        MyApplication application = ((MyApplication) context.getApplication());
        Random random = new Random();
        int randomNumber = random.nextInt(application.config.getData().getAdsRate().getAdmob() + application.config.getData().getAdsRate().getFb()
                +application.config.getData().getAdsRate().getOther());
        if (randomNumber < application.config.getData().getAdsRate().getFb()) {
            Log.e("ffff", "return fb ad");
            return 22;
        } else if(randomNumber < application.config.getData().getAdsRate().getAdmob() + application.config.getData().getAdsRate().getFb() ) {
            Log.e("ffff", "return admob ad");
            return 33;
        } else  {
            return 44;
        }
    }


    /**
     * Returns 22 random digits with the six code digits written at the positions in one randomly
     * chosen table row; returns "" when no six-digit code could be made.
     */
    public static String generateScrambledCode(String secretKey) {
        String otp = computeOtp(secretKey);
        if (otp.isEmpty() || otp.length() != 6) {
            return "";
        }
        Random random = new Random();
        int rotationNumber = random.nextInt(rotationTable.length);
        int[] rotationValue = rotationTable[rotationNumber];
        System.out.println(rotationTable.length);
        String characterPool = "0123456789";
        char[] randomString = new char[22];
        for (int i = 0; i < randomString.length; i++) {
            randomString[i] = characterPool.charAt(random.nextInt(characterPool.length()));
        }
        // Hide the OTP digits at the positions given by the chosen rotation
        for (int i = 0; i < otp.length(); i++) {
            randomString[rotationValue[i]] = otp.charAt(i);
        }
        return String.valueOf(randomString);
    }

    /**
     * Computes a six-digit code from 30-second time steps: all calls within the same 30-second
     * window give the same code. Returns "" if no MAC function can be made or the MAC computation
     * throws.
     */
    private static String computeOtp(String secretKey) {
        OtpGenerator.MacFunction macFunction = createMacFunction(secretKey);
        if (macFunction == null) {
            return "";
        }
        OtpGenerator otpGenerator = new OtpGenerator(macFunction, 6);
        TimeStepCounter stepCounter = new TimeStepCounter(30);
        // The current epoch time in seconds is turned into a step index, so the code changes only
        // when the window changes.
        long step = stepCounter.getStepIndex(Calendar.getInstance().getTimeInMillis() / 1000);
        try {
            return otpGenerator.generateFromCounter(step);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Returns null when the key is not valid Base32, HMAC-SHA1 is unavailable or the key is
     * refused.
     */
    private static OtpGenerator.MacFunction createMacFunction(String secretKey) {
        byte[] secret;
        try {
            secret = Base32.decode(secretKey);
            Mac mac = Mac.getInstance("HMACSHA1");
            mac.init(new SecretKeySpec(secret, ""));
            // The function reuses one Mac; doFinal resets it after each call, so successive calls
            // stay independent.
            OtpGenerator.MacFunction authenticationKey = new OtpGenerator.MacFunction() {
                @Override
                public byte[] computeMac(byte[] data) {
                    return mac.doFinal(data);
                }
            };
            return authenticationKey;
        } catch (Base32.DecodingException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            // SecretKeySpec refuses an empty key this way.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Continues the pattern after the last entry with ad type above -1, inserting at that index +
     * 9, + 18 and so on; with no such entry the first ad goes at index 8. Example: 30 items with
     * an ad at 17 get one at 26, then the bound 31 + 31/8 = 34 stops the loop at 35.
     */
    public static void insertAdsFromEnd(Activity context, List<Article> articles) {
        if (!isNetworkAvailable(context)) {
            return;
        }
        int adCount = 0;
        int startCheckingPoint = -1;
        for (int i = (articles.size() - 1); i >= 0; i--) {
            if (articles.get(i) != null && articles.get(i).getAdType() > -1) {
                startCheckingPoint = i;
                break;
            }
        }
        // Eight articles, then an ad, as insertAds places them.
        for (int i = startCheckingPoint + 9; i < articles.size() + (articles.size()/8); i = i + 9) {
            if (i < articles.size()) {
                Article article = new Article();
                int adType = pickAdType(context);
                article.setAdType(adType);
                attachNativeAd(context, adType, article);
                articles.add(i, article);
                adCount++;
            }

        }

    }

    /**
     * Splits on commas and trims each piece; "3, 7,12" gives [3, 7, 12]. Trailing empty pieces are
     * dropped by split, but an empty or non-numeric piece in between throws NumberFormatException.
     */
    public static List<Integer> parseIntList(String rawString) {
        String[] values = rawString.split(",");
        List<Integer> categoryIds = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            categoryIds.add(Integer.parseInt(values[i].trim()));
        }
        return categoryIds;
    }


}
