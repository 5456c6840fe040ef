/*
 * Holds one article parsed from JSON by Gson, with each @SerializedName key mapped onto a field,
 * plus fields filled in afterwards to place an ad in that slot. Getters and setters pass values
 * straight through with no checks, so any field may be null, zero or false when its key is absent
 * from the JSON. The three ad objects are transient, so Java serialization drops them and they
 * come back null. Gson also skips transient fields by default.
 */
package com.mitevel.baomoi24h.model;

import android.util.Log;

import com.mitevel.baomoi24h.model.config.SystemAd;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Article implements Serializable {

	@SerializedName(value = "articleId")
	@Expose
	private String articleId;

	@SerializedName(value = "title")
	@Expose
	private String title;

	/**
	 * The JSON key is "pubdate", not "posttime". Renaming the field is fine, but changing the
	 * annotation value breaks parsing of this value.
	 */
	@SerializedName(value = "pubdate")
	@Expose
	private long posttime;

	/**
	 * Read from "source"; in the same way catId comes from "topic" and coverUrl from "thumb".
	 */
	@SerializedName(value = "source")
	@Expose
	private int siteId;

	@SerializedName(value = "topic")
	@Expose
	private int catId;

	@SerializedName(value = "type")
	@Expose
	private int type;

	@SerializedName(value = "thumb")
	@Expose
	private String coverUrl;

	@SerializedName(value = "desc")
	@Expose
	private String desc;

	@SerializedName(value = "url")
	@Expose
	private String url;

	@SerializedName(value = "content")
	@Expose
	private String content;
	@SerializedName(value = "docbao24h")
	@Expose
	private String docbaourl;
	@SerializedName(value = "sub_video")
	@Expose
	private int subVideo;
	@SerializedName(value = "icoVid")
	@Expose
	private boolean videoContent;

	private List<ImageInArticle> listimage = null;

	private transient SystemAd systemAd;

	private transient UnifiedNativeAd admobNativeAd;

	private transient NativeAd facebookNativeAd;

	/**
	 * Not transient, so Java serialization writes it along with the article.
	 */
	private TinTaiTro tinTaiTro;

	/**
	 * Starts at -1 and changes only through setAdType.
	 */
	private int adType = -1;

	public int getAdType() {
		return adType;
	}

	public UnifiedNativeAd getAdmobNativeAd() {
		return admobNativeAd;
	}

	public String getArticleId() {
		return articleId;
	}

	public int getCatId() {
		return catId;
	}

	public String getContent() {
		return content;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public String getDesc() {
		return desc;
	}

	public String getDocbaourl() {
		return docbaourl;
	}

	public NativeAd getFacebookNativeAd() {
		return facebookNativeAd;
	}

	public List<ImageInArticle> getListimage() {
		return listimage;
	}

	public long getPosttime() {
		return posttime;
	}

	public int getSiteId() {
		return siteId;
	}

	public int getSubVideo() {
		return subVideo;
	}

	public SystemAd getSystemAd() {
		return systemAd;
	}

	public TinTaiTro getTinTaiTro() {
		return tinTaiTro;
	}

	public String getTitle() {
		return title;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public boolean isVideoContent() {
		return videoContent;
	}

	public void setAdType(int adType) {
		this.adType = adType;
	}

	public void setAdmobNativeAd(UnifiedNativeAd admobNativeAd) {
		// Logs at error level with tag "ffff" on every call, including when the ad passed in is
		// null.
		Log.e("ffff", "article set admob ad " + admobNativeAd);
		this.admobNativeAd = admobNativeAd;
	}

	public void setArticleId(String articleId) {
		this.articleId = articleId;
	}

	public void setCatId(int catId) {
		this.catId = catId;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDocbaourl(String docbaourl) {
		this.docbaourl = docbaourl;
	}

	public void setFacebookNativeAd(NativeAd facebookNativeAd) {
		Log.e("ffff", "article set fb ad");
		this.facebookNativeAd = facebookNativeAd;
	}

	public void setListimage(List<ImageInArticle> listimage) {
		this.listimage = listimage;
	}

	public void setPosttime(long posttime) {
		this.posttime = posttime;
	}

	public void setSiteId(int siteId) {
		this.siteId = siteId;
	}

	public void setSubVideo(int subVideo) {
		this.subVideo = subVideo;
	}

	public void setSystemAd(SystemAd systemAd) {
		this.systemAd = systemAd;
	}

	public void setTinTaiTro(TinTaiTro tinTaiTro) {
		this.tinTaiTro = tinTaiTro;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVideoContent(boolean videoContent) {
		this.videoContent = videoContent;
	}
}
