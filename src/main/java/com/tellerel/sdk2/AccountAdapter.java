/*
 * Shows saved accounts as list rows, reusing each row's views through a ViewHolder kept in the
 * view tag. setAccounts swaps in the list and refreshes it, and getView binds each row's name.
 * Tapping a row's icon writes that account back through AccountUtils.save, then tells the
 * NoticeListener set by setListener whether AccountUtils.getSave now holds any entries.
 */
package com.tellerel.sdk2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellerel.sdk2.beans.MemberUserBean;
import com.tellerel.sdk2.listener.NoticeListener;
import com.tellerel.sdk2.utils.CPResourceUtil;
import com.tellerel.sdk2.utils.account.AccountUtils;

import java.util.ArrayList;

/**
 * 帐号列表适配器
 */
public class AccountAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<MemberUserBean> accounts;
    public NoticeListener listener;

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public AccountAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public void setAccounts(ArrayList<MemberUserBean> accounts) {
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setAccounts is
        // called.
        return accounts == null ? 0 : accounts.size();
    }

    @Override
    public Object getItem(int position) {
        return accounts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than identifying an
        // account.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row layout and its view ids are looked up by name at run time through
            // CPResourceUtil.
            convertView = inflater.inflate(CPResourceUtil.getLayoutId("kyzh_item_account"), null, false);
            holder = new ViewHolder();
            holder.nameView = convertView.findViewById(CPResourceUtil.getId("tv1"));
            holder.iconView = convertView.findViewById(CPResourceUtil.getId("iv1"));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MemberUserBean user = accounts.get(position);
        holder.nameView.setText(user.getName());
        // A new click handler replaces the old one on every bind, so a recycled row acts on the
        // account now at its position, not the one it first showed.
        holder.iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AccountUtils.save(user.getName(), user.getPassword(), true);
                // A null or empty saved list is reported as error with an empty message, and
                // anything else as success; the list is refreshed in both cases.
                if (AccountUtils.getSave() == null || AccountUtils.getSave().size() == 0) {
                    listener.error("");
                } else {
                    listener.success();
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        public TextView nameView;
        public ImageView iconView;
    }
}
