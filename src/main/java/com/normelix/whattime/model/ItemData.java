package com.normelix.whattime.model;

/**
 * One cell of the home screen's grid: icon resource, title, badge flag, and for remote items the
 * notice content and url.
 */
public final class ItemData
{
	private int icon;
	private String title;
	private boolean badge;
	private String content;
	private String url;

	public ItemData(int icon, String title, boolean badge)
	{
		this.icon = icon;
		this.title = title;
		this.badge = badge;
	}

	public final int getIconRes()
	{
		return icon;
	}

	public final void setIcon(int icon)
	{
		this.icon = icon;
	}

	public final String getTitle()
	{
		return title;
	}

	public final void setTitle(String title)
	{
		this.title = title;
	}

	public final boolean hasBadge()
	{
		return badge;
	}

	public final String getContent()
	{
		return content;
	}

	public final void setContent(String content)
	{
		this.content = content;
	}

	public final String getUrl()
	{
		return url;
	}

	public final void setUrl(String url)
	{
		this.url = url;
	}
}
