/*
 * Shows stored purchase records as a list, newest purchase first. The constructor loads the
 * records once through ItemStore.loadRecords and sorts them in place, so every later position
 * refers to that sorted list. getCount, getEntry and getView all read the same entries field and
 * treat a null list as empty. getView reuses row views through an ItemViewHolder kept in the view
 * tag, then fills each row with an HTML text built from a label, a status and a date, plus an icon
 * chosen by the record state.
 */
package com.quarezo.app.foo;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ItemListAdapter extends BaseAdapter {

	/**
	 * Labels and names are rebuilt by passing a chosen subset of these values, in a set order, to
	 * PackedStringDecoder, so changing or reordering the array changes every text that indexes
	 * into it.
	 */
	private static final long[] encodedLabels = { 3976563986004745490L, 1438572152805654533L, 2149801508912212259L, -6678197747689109163L, 5172388589518242319L, 1913489242494901673L, 1328107203413211634L, 8396776106102399571L, 2131097653502715954L, 6230207946051941426L, -3273236765362532950L, 8746778423252550118L, -6184356927768470060L, 2879127515282851529L, 1670193501687632620L, 3885238731471635344L, 7143371761604722924L, -2168995501310159553L, 4070018819846694444L, 3132789625618247954L, 1128237349492945096L, -3855346095566204821L };

	private LayoutInflater inflater;
	private List<PurchaseRecord> entries;
	/**
	 * The comparator holds no state, so one static instance serves every adapter.
	 */
	private static final Comparator<PurchaseRecord> DATE_ORDER = new NewestFirstComparator();

	ItemListAdapter(Context ctx) {

		// getView uses the inflater for every new row, so it must be set here before the list is
		// shown.
		inflater = (LayoutInflater) ctx.getSystemService(new PackedStringDecoder(new long[] { encodedLabels[19], encodedLabels[10], encodedLabels[9] }).toString());

		entries = ItemStore.loadRecords(ctx);

		// Sorting happens once, here, so positions passed to getEntry and getView index this
		// newest-first order.
		Collections.sort(entries, DATE_ORDER);

		// The guard means the list's string form is built only when debug logging is on.
		if (App.LOG.isDebugEnabled()) {
			App.LOG.debug(new PackedStringDecoder(new long[] { encodedLabels[8], encodedLabels[14] }).toString() + entries + new PackedStringDecoder(new long[] { encodedLabels[20], encodedLabels[17], encodedLabels[21] }).toString());
		}
	}

	public PurchaseRecord getEntry(int position) {
		// A null list gives null; otherwise position must be in 0..getCount()-1, or List.get
		// throws IndexOutOfBoundsException.
		return entries == null ? null : entries.get(position);
	}

	@Override
	public int getCount() {
		return entries == null ? 0 : entries.size();
	}

	@Override
	public Object getItem(int position) {
		return getEntry(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions in the sorted list, so they identify a row only while this list
		// stays unchanged.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;

		// A new row is inflated only when there is no recycled view, and its holder is stored in
		// the tag so later calls skip findViewById.
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.list_item, null);

			holder = new ItemViewHolder();

			holder.titleView = (TextView) convertView.findViewById(R.id.text);

			holder.iconView = (ImageView) convertView.findViewById(R.id.icon);

			convertView.setTag(holder);
		} else {

			holder = (ItemViewHolder) convertView.getTag();
		}

		if (holder != null && holder.titleView != null) {
			PurchaseRecord entry = this.getEntry(position);

			// This covers a null list or a null element; the row is returned unfilled, so a
			// recycled view keeps its earlier text.
			if (entry == null) {
				App.LOG.warn(new PackedStringDecoder(new long[] { encodedLabels[2], encodedLabels[16], encodedLabels[0], encodedLabels[3], encodedLabels[4] }).toString() + position);

				return convertView;
			}

			String skuId = entry.productId;

			Context ctx = holder.titleView.getContext();

			// A product id containing the decoded marker shows a decoded prefix followed by the
			// token; any other id, including null, shows the localized subscription string.
			String skuLabel = skuId != null && skuId.contains(new PackedStringDecoder(new long[] { encodedLabels[7], encodedLabels[13], encodedLabels[18] }).toString()) ? new PackedStringDecoder(new long[] { encodedLabels[5], encodedLabels[11] }).toString() + entry.token : ctx.getString(R.string.subscription);

			Date purchaseTime = new Date(entry.purchaseTime);

			DateFormat formatter = SimpleDateFormat.getDateTimeInstance();

			// These defaults apply to any state not matched below: the state_none icon with the
			// purchased text.
			int iconId = R.drawable.state_none;

			int statusMsgId = R.string.purchased;

			switch (entry.state) {
			case CANCELED:
				iconId = R.drawable.state_cancelled;

				statusMsgId = R.string.cancelled;
				break;
			case REFUNDED:
				iconId = R.drawable.state_refunded;

				statusMsgId = R.string.refunded;
				break;
			case PURCHASED:
				iconId = R.drawable.state_purchased;

				statusMsgId = R.string.purchased;
				break;
			default:
				break;
			}

			// The template takes three arguments in order: label, status text and formatted
			// purchase time; the result is parsed as HTML, so markup in them is rendered.
			Spanned html = Html.fromHtml(ctx.getString(R.string.purchase_item_template, skuLabel, ctx.getString(statusMsgId), formatter.format(purchaseTime)));

			holder.titleView.setText(html);

			// Linkify runs after setText so it adds URL spans to the final text; the movement
			// method then makes those links respond to taps.
			Linkify.addLinks(holder.titleView, Linkify.WEB_URLS);

			holder.titleView.setMovementMethod(LinkMovementMethod.getInstance());

			holder.titleView.setGravity(Gravity.CENTER_VERTICAL);

			holder.iconView.setBackgroundResource(iconId);

			convertView.setVisibility(View.VISIBLE);

		}

		else {
			// This is reached when the row has no holder or no title view; the row is returned
			// without being filled.
			System.out.println(new PackedStringDecoder(new long[] { encodedLabels[15], encodedLabels[1], encodedLabels[12], encodedLabels[6]}).toString());
		}

		return convertView;
	}

}
