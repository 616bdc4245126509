package com.quarano.customer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarano.customer.R;

import java.util.HashMap;
import java.util.List;

/**
 * Lists notifications; each HashMap supplies "title" and "description".
 */
public class Notification_Adapter extends BaseAdapter {
    public  static class  ViewHolder{
        public TextView dropaddress,pickaddress;
    }
    private Context context;

    //список объектов из которых выбираем значения для списка
    private List<HashMap<String, String>> notifications;
    //надуваетль вьюшек для получения View из layout-файла описывающего внешнего вида для ListView
    private LayoutInflater inflater;

    //конструктор
    public Notification_Adapter(Context context, List<HashMap<String, String>> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    //возвращает кличество
//элементов в списке, метод абстрактный надо переопределить
    @Override
    public int getCount() {
        return notifications.size();
    }
    //возвращает объект в списке notifications по  номере позиции position
    @Override
    public Object getItem(int location) {

        return notifications.get(location);
    }
    //возвращает айди
    @Override
    public long getItemId(int position) {
        // The row id is the list position.
        return position;
    }
    //создает вид для каждого обьекта в списке
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        //инициализируем inflater, если нужно
        if (inflater == null) {
            // getSystemService(String) fetch the services like WINDOW_SERVICE, LAYOUT_SERVICE from the Activity
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        //инициализируем вид, если он не задан
        if (convertView == null) {
            //inflate the layout c создаем из него обьект View
            convertView = inflater.inflate(R.layout.notification_adapter, null);
        }
        //ViewHolder хранит ссылки на вьюшки элемента списка

        holder = new ViewHolder();
        // The title goes into the pickaddress view and the description into dropaddress.
        holder.pickaddress=(TextView) convertView.findViewById(R.id.pickaddress);
        holder.dropaddress=(TextView) convertView.findViewById(R.id.dropaddress);


        HashMap<String, String> notification = notifications.get(position);
        holder.pickaddress.setText(notification.get("title"));
        holder.dropaddress.setText(notification.get("description"));


        return convertView;
    }

}
