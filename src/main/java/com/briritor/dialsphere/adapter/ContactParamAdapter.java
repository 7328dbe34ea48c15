/*
 * Backs a list view with ContactParam rows, each shown with its content text and an icon for its
 * action type. getCount, getItem, getItemId and getView all read the items list given to the
 * constructor directly rather than ArrayAdapter's own storage. getView inflates a row only when no
 * recycled view is offered and keeps the row's child views in an ItemViewHolder stored as the
 * view's tag, so reused rows skip findViewById.
 */
package com.briritor.dialsphere.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.briritor.dialsphere.R;
import com.briritor.dialsphere.database.ContactParam;
import com.briritor.dialsphere.model.ContactAction;

import java.util.ArrayList;

/**
 * Shows contact parameters with an icon chosen by action type.
 */
public class ContactParamAdapter extends ArrayAdapter<ContactParam>  {

	private final Context context;
	/**
	 * The adapter's own reference to the rows, which every accessor below indexes.
	 */
	private ArrayList<ContactParam> items;
	
	public ContactParamAdapter(Context context, ArrayList<ContactParam> items) {
		super(context, R.layout.ambiguous_list_item, items);  
        this.context = context;
        this.items = items;
	}
	
	/**
	 * Throws on an out-of-range position.
	 */
	public ContactParam getParam(int position) {
		return items.get(position);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ContactParam getItem(int position) {
		return getParam(position);
	}

	@Override
	public long getItemId(int position) {
		// ContactParam does not override hashCode, so this id is the object's identity hash rather
		// than its database id.
		return items.get(position).hashCode();
	}

	@Override
	public int getViewTypeCount() {
		// Every row uses the same layout, so any recycled view can be reused at any position.
		return 1;
	}

	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
        ItemViewHolder holder;

        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing false lets the list attach the row itself while still using the parent's
            // layout parameters.
            view = inflater.inflate(R.layout.ambiguous_list_item, parent, false);
            holder = new ItemViewHolder();
            holder.text = (TextView) view.findViewById(R.id.ambiguous_listitem_text);
            holder.icon = (ImageView) view.findViewById(R.id.ambiguous_listitem_picture);
            // The holder rides on the view so a later reuse recovers both child views from the
            // tag.
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        
		ContactParam param = items.get(position);
		holder.text.setText(param.content);
		
		// Enum constants are compared by identity, so == selects the icon for the action.
		if(param.type == ContactAction.Call) {
			holder.icon.setImageResource(R.drawable.ic_list_phone);
		} else if(param.type == ContactAction.EMail) {
			holder.icon.setImageResource(R.drawable.ic_list_mail);			
		} else if(param.type == ContactAction.SMS) {
			holder.icon.setImageResource(R.drawable.ic_list_sms);			
		}

		return view;
	}	
}
