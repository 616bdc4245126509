/*
 * Binds a list of booking records, each a string map keyed by server field names, to rows of the
 * orderhistory layout in a list view. getView reuses a recycled row when one is given, looks its
 * views up afresh, and fills addresses, amounts, times and a coloured status label from the map.
 * The numeric status decides whether the cancel link shows, and a non-empty second pickup reveals
 * an extra address row. The details button opens Orderdetails and the cancel link opens
 * Cancel_Booking, each with the booking's fields copied into intent extras.
 */
package com.quarano.customer.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quarano.customer.Cancel_Booking;
import com.quarano.customer.Orderdetails;
import com.quarano.customer.R;

import java.util.HashMap;
import java.util.List;

public class BookingDetailsAdapter extends BaseAdapter {
    /**
     * A plain bundle of row views; getView builds a new one on every call and does not store it on
     * the row.
     */
    public  static class  ViewHolder{
        public TextView pickaddress,dropaddress,schedule1,date,amount,amount1,pickuptime,droptime,orderid1,id1,pick2address;
        public Button order;
        public TextView cancel;
        public TextView rating,atpickup;
        String img2;
        LinearLayout secondpickuphorizontal;
    }
    /**
     * Used both to obtain the inflater and to start activities from the row buttons.
     */
    private Context context;

    //список объектов из которых выбираем значения для списка
    private List<HashMap<String, String>> bookings;
    /**
     * Obtained lazily from context on the first getView call and kept for every later row.
     */
    private LayoutInflater inflater;

    //конструктор
    public BookingDetailsAdapter(Context context, List<HashMap<String, String>> bookings) {
        this.context = context;
        this.bookings = bookings;
    }
    //возвращает колчество
//элементов в списке, метод абстрактный надо переопределить
    @Override
    public int getCount() {
        // The list is held by reference, so after changing it the caller must call
        // notifyDataSetChanged for the view to refresh.
        return bookings.size();
    }
    //возвращает объект в списке bookings по  номере позиции position
    @Override
    public Object getItem(int location) {

        return bookings.get(location);
    }
    //возвращает id
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a booking when the list changes.
        return position;
    }
    //создает вид для каждого обьекта в списке
    @SuppressLint("SetTextI18n")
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
            convertView = inflater.inflate(R.layout.orderhistory, null);
        }
        //ViewHolder хранит ссылки на вьюшки элемента списка

        holder = new ViewHolder();
        holder.schedule1 = (TextView) convertView.findViewById(R.id.schedule1);
        holder.pickaddress = (TextView) convertView.findViewById(R.id.pickaddress);
        holder.dropaddress = (TextView) convertView.findViewById(R.id.dropaddress);
        holder.orderid1 = (TextView) convertView.findViewById(R.id.orderid1);
        holder.amount1 = (TextView) convertView.findViewById(R.id.delevry_amount);
        holder.amount = (TextView) convertView.findViewById(R.id.amount);
        holder.date = (TextView) convertView.findViewById(R.id.date);
        holder.pick2address = (TextView) convertView.findViewById(R.id.pick2address);

        holder.secondpickuphorizontal = (LinearLayout) convertView.findViewById(R.id.secondpickuphorizontal);
        holder.pickuptime = (TextView) convertView.findViewById(R.id.picktime);
        holder.droptime = (TextView) convertView.findViewById(R.id.droptime);
        holder.order = (Button) convertView.findViewById(R.id.bookingorder_button);
        holder.atpickup = (TextView) convertView.findViewById(R.id.atpickup_orderdetails);

        holder.cancel = (TextView) convertView.findViewById(R.id.cancel_bookinghistory);

        // pickuptime, dropfftime and pickup2edit are dereferenced below and throw when missing;
        // other missing keys show empty text, and the amount lines show Rs. null.
        HashMap<String, String> booking = bookings.get(position);
        // schedule1 shows the full drop-off value, while droptime below shows only the part after
        // its first space.
        holder.schedule1.setText(booking.get("dropfftime"));
        holder.pickaddress.setText(booking.get("pickupedit"));
        holder.dropaddress.setText(booking.get("dropedit"));
        holder.orderid1.setText(booking.get("ID"));

        holder.amount1.setText("Rs. " + booking.get("deliverycharge"));
        holder.amount.setText("Rs. " + booking.get("grandtotal"));
        holder.date.setText(booking.get("addedon"));


        String pic = booking.get("pickuptime");
        // Keeps what follows the first space. Example: "day 10:30" gives "10:30"; with no space
        // indexOf returns -1, so the whole string is kept.
        String pick = pic.substring(pic.indexOf(' ') + 1);
        holder.pickuptime.setText(pick);

        String drop = booking.get("dropfftime");
        String drop1 = drop.substring(drop.indexOf(' ') + 1);

        holder.droptime.setText(drop1);

        Integer downloadstatus = 0;
        String status;
        Integer status1;
        // Null, empty or the literal text null all map to 0, which makes such a row show cancel;
        // any other non-integer text throws NumberFormatException.
        if (booking.get("status")!=null && !booking.get("status").equals("")&& !booking.get("status").equals("null"))
        {status1=Integer.valueOf(booking.get("status"));}
        else {
            status1=0;
        }
        status = String.valueOf(status1);
        // Cancel is offered from pending (-3, -2) through driver allotted (-1) to started (0).
        if (status1 > -4 && status1 < 1) {

            holder.cancel.setVisibility(View.VISIBLE);
        } else {
            holder.cancel.setVisibility(View.GONE);
        }

        // The label switches on the raw text, not on status1: a missing status becomes "null" and
        // reads other while cancel still shows because status1 is 0, and text like 01 also gets
        // the default label.
        switch (String.valueOf(booking.get("status"))) {
            case "0":
                holder.atpickup.setText("Booking Started");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#248BC5"));
                break;
            case "-1":
                holder.atpickup.setText("Driver Allotted");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#248BC5"));
                break;
            case "-3":
            case "-2":
                holder.atpickup.setText("Pending");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#FAB03E"));
                break;
            case "1":
                holder.atpickup.setText("Pickup Done");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#248BC5"));
                break;
            case "2":
                holder.atpickup.setText("Reached To Destination");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#90CB82"));
                break;
            case "3":
                holder.atpickup.setText("Booking Completed");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#90CB82"));
                break;
            case "96":
                holder.atpickup.setText("Failed");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#e70c0c"));
                break;
            case "97":
                holder.atpickup.setText("Decline");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#D02329"));

                break;
            case "95":
                holder.atpickup.setText("Passed to other");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#FF4081"));

                break;
            case "98":
                holder.atpickup.setText("canceled");
                holder.atpickup.setPadding(5, 5, 5, 5);
                holder.atpickup.setBackgroundColor(Color.parseColor("#e70c0c"));
                break;
            // -4 and 99 get no label; a reused row view drops the one it showed before.
            case "-4":
            case "99":
                holder.atpickup.setText("");
                holder.atpickup.setBackgroundColor(Color.TRANSPARENT);
                break;
            // Only the text is set here, so a reused row keeps the background and padding of the
            // status it showed before.
            default:
                holder.atpickup.setText("other");
                break;
        }


        String secondpick = booking.get("pickup2edit");

        // pickup2edit must be non-null. A non-empty value reveals the second-pickup row, an empty one
        // hides it again on a reused row view.
        if (!secondpick.equals("")) {
            holder.secondpickuphorizontal.setVisibility(View.VISIBLE);
            holder.pick2address.setText(secondpick);
        } else {
            holder.secondpickuphorizontal.setVisibility(View.GONE);
        }


        // The listeners below read booking and this holder, both captured for this position.
        holder.order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in=new Intent(context,Orderdetails.class);
                // The id is parsed from the displayed order number, so a non-numeric ID makes the
                // click throw NumberFormatException.
                in.putExtra("id",Integer.parseInt(String.valueOf(holder.orderid1.getText())));

                in.putExtra("pickuptime",booking.get("pickuptime"));
                in.putExtra("dropofftym",booking.get("dropfftime"));
                in.putExtra("pickupaddress",booking.get("pickupedit"));
                in.putExtra("delivery",booking.get("deliverycharge"));
                in.putExtra("mobile",booking.get("mobileno"));
                in.putExtra("name",booking.get("drivername"));
                in.putExtra("grandtotal",booking.get("grandtotal"));
                in.putExtra("ordertotal",booking.get("ordertotal"));
                in.putExtra("deliveryboyid",booking.get("deliveryboyid"));
                in.putExtra("customerid",booking.get("customerid"));
                in.putExtra("status",booking.get("status"));
                in.putExtra("dropoffaddress",booking.get("dropedit"));
                in.putExtra("orderdetails",booking.get("ordedetails"));
                in.putExtra("addedon",booking.get("addedon"));
                in.putExtra("feedback",booking.get("feedback"));
                in.putExtra("pick2address",booking.get("pickup2edit"));
                in.putExtra("pickup2lat",booking.get("pickup2lat"));
                in.putExtra("pickup2lng",booking.get("pickup2lng"));
                in.putExtra("pickup_lat",booking.get("pickuplat"));
                in.putExtra("pickup_lng",booking.get("pickuplng"));
                in.putExtra("dropoff_lat",booking.get("dropofflat"));
                in.putExtra("dropoff_lng",booking.get("dropofflng"));
                // NEW_TASK lets startActivity work when context is not an Activity, such as an
                // application context.
                in.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(in);

            }
        });
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Carries the same core extras as the details intent, but no feedback, second
                // pickup or coordinates.
                Intent i = new Intent(context, Cancel_Booking.class);
                i.putExtra("id", Integer.parseInt(String.valueOf(holder.orderid1.getText())));

                i.putExtra("pickuptime", booking.get("pickuptime"));
                i.putExtra("dropofftym", booking.get("dropfftime"));
                i.putExtra("pickupaddress", booking.get("pickupedit"));
                i.putExtra("delivery", booking.get("deliverycharge"));
                i.putExtra("mobile", booking.get("mobileno"));
                i.putExtra("name", booking.get("drivername"));
                i.putExtra("grandtotal", booking.get("grandtotal"));
                i.putExtra("ordertotal", booking.get("ordertotal"));
                i.putExtra("deliveryboyid", booking.get("deliveryboyid"));
                i.putExtra("customerid", booking.get("customerid"));
                i.putExtra("status", booking.get("status"));
                i.putExtra("dropoffaddress", booking.get("dropedit"));
                i.putExtra("orderdetails", booking.get("ordedetails"));
                i.putExtra("addedon", booking.get("addedon"));
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        });
        // The same row view, recycled or new, is returned with its click listeners replaced for
        // this position.
        return convertView;
    }
}
