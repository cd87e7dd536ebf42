/*
 * Binds a list of SencondHandCarAuthenticationInfo records to list rows. Each row shows an image,
 * title, source name, registration year, mileage, issue time, price and up to three colored label
 * tags. getView inflates a row only when no recycled view is offered, caches the row's child views
 * in an Info holder stored as the view's tag, then fills every field from the record at that
 * position. Before loading, the image URL is rewritten to add a "/small" segment after a matching
 * host. The c_labels string is split on "|" and mapped to tag text and background shapes, and
 * every path through that code sets the visibility of all three tag views, because recycled rows
 * carry the previous item's state.
 */
package com.zenvorio.carlife.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvorio.carlife.R;
import com.zenvorio.carlife.object.SencondHandCarAuthenticationInfo;
import com.zenvorio.carlife.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the caller's list itself, since the constructor replaces the field's initial empty list,
 * so getCount, getItem and getView read whatever that list contains at the time they are called.
 */
public class SencondHandCarAuthenticationAdapter extends BaseAdapter {
    List<SencondHandCarAuthenticationInfo> list = new ArrayList<SencondHandCarAuthenticationInfo>();
    Context mContext;
    LayoutInflater layoutInflater;
    ImageLoader mImageLoader;

    /**
     * The inflater and image loader are built once here and reused for every row that getView
     * binds.
     */
    public SencondHandCarAuthenticationAdapter(List<SencondHandCarAuthenticationInfo> infoList, Context context) {
        list = infoList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mImageLoader = new ImageLoader("");
    }

    @Override
    public int getCount() {
        // The count comes straight from the held list, so rows added to or removed from it show up
        // after the owner refreshes the list view.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Info info;
        // A null convertView means there is no row to recycle, so the layout is inflated and each
        // child view is looked up once and kept in an Info tag; later recycles skip findViewById.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_sencond_hand_car_authentication_item, null);
            info = new Info();
            info.Img = (ImageView) convertView.findViewById(R.id.img_logo);
            info.title = (TextView) convertView.findViewById(R.id.text_car_title);
            info.source = (TextView) convertView.findViewById(R.id.text_name);
            info.license_time = (TextView) convertView.findViewById(R.id.text_license_time);
            info.text_roadhaul = (TextView) convertView.findViewById(R.id.text_roadhaul);
            info.text_issued_time = (TextView) convertView.findViewById(R.id.text_issued_time);
            info.text_labels1 = (TextView) convertView.findViewById(R.id.text_labels1);
            info.text_labels2 = (TextView) convertView.findViewById(R.id.text_labels2);
            info.text_labels3 = (TextView) convertView.findViewById(R.id.text_labels3);
            info.text_price = (TextView) convertView.findViewById(R.id.text_price);
            convertView.setTag(info);
        } else {
            // A recycled row still shows the previous item's image, text and tag state, so
            // everything below must overwrite each field.
            info = (Info) convertView.getTag();
        }
        SencondHandCarAuthenticationInfo secondHandCarInfo = list.get(position);
        // Request the small variant of images served from the 58 CDN
        String[] imgnew = secondHandCarInfo.c_img.split("/");
        String url = "";
        for (int i = 0; i < imgnew.length; i++) {
            if (imgnew[i].endsWith("58cdn.com.cn")) {
                imgnew[i + 1] = imgnew[i + 1] + "/small";
            }
            // Only the last segment is appended without a slash, so the joined string has exactly
            // one "/" between each pair of segments.
            if (i == imgnew.length - 1) {
                url = url + imgnew[i];
            } else {
                url = url + imgnew[i] + "/";
            }
        }
        // The image is loaded into the holder's ImageView with the rewritten URL rather than the
        // raw c_img.
        mImageLoader.loadImage(url, info.Img);
        info.title.setText(secondHandCarInfo.c_title);

        // A c_name equal to "58" is shown with "同城" appended, and any other name is shown as is.
        if (secondHandCarInfo.c_name.equals("58")){
            info.source.setText(secondHandCarInfo.c_name + "同城");
        }else {
            info.source.setText(secondHandCarInfo.c_name);
        }

        // A null or empty c_labels skips all parsing and falls through to the final else, which
        // hides all three tag views.
        if (secondHandCarInfo.c_labels != null && !secondHandCarInfo.c_labels.equals("")) {
            // Several labels come "|"-separated, while a single label with no "|" is handled by
            // the else branch further down.
            if (secondHandCarInfo.c_labels.contains("|")) {
                // split takes a regex, so the bar must be escaped; unescaped, "|" would match the
                // empty string and break the value into single characters. Trailing empty pieces
                // are dropped, so "荐|认|" yields two labels.
                String[] labs = secondHandCarInfo.c_labels.split("\\|");
                List<String> listlib = new ArrayList<String>();
                for (int i = 0; i < labs.length; i++) {
                    listlib.add(labs[i]);
                }
                // Entries equal to "商" are dropped before the slots are filled. For example,
                // "商|荐|认" goes from [商, 荐, 认] to [荐, 认] once index 0 is removed.
                for (int i = 0; i < listlib.size(); i++) {
                    if ((listlib.get(i)).equals("商")) {
                        listlib.remove(i);
                    }
                }
                // The number of labels left decides how many of the three slots are visible. Each
                // visible slot maps its label to the same text and to one of seven backgrounds,
                // from tag1 for "商" through tag7 for "审".
                if (listlib.size() == 1) {
                    info.text_labels1.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the unused slots' space in the layout, so
                    // the visible tags sit in the same positions on every row.
                    info.text_labels2.setVisibility(View.INVISIBLE);
                    info.text_labels3.setVisibility(View.INVISIBLE);
                    if ((listlib.get(0)).equals("商")) {
                        info.text_labels1.setText("商");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(0)).equals("荐")) {
                        info.text_labels1.setText("荐");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(0)).equals("认")) {
                        info.text_labels1.setText("认");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(0)).equals("优")) {
                        info.text_labels1.setText("优");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(0)).equals("保")) {
                        info.text_labels1.setText("保");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(0)).equals("检")) {
                        info.text_labels1.setText("检");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(0)).equals("审")) {
                        info.text_labels1.setText("审");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }
                } else if (listlib.size() == 2) {
                    // With two labels, slots one and two show them in list order and slot three is
                    // hidden.
                    info.text_labels1.setVisibility(View.VISIBLE);
                    info.text_labels2.setVisibility(View.VISIBLE);
                    info.text_labels3.setVisibility(View.INVISIBLE);
                    if ((listlib.get(0)).equals("商")) {
                        info.text_labels1.setText("商");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(0)).equals("荐")) {
                        info.text_labels1.setText("荐");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(0)).equals("认")) {
                        info.text_labels1.setText("认");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(0)).equals("优")) {
                        info.text_labels1.setText("优");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(0)).equals("保")) {
                        info.text_labels1.setText("保");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(0)).equals("检")) {
                        info.text_labels1.setText("检");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(0)).equals("审")) {
                        info.text_labels1.setText("审");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }

                    // The second slot applies the same label-to-background mapping to the second
                    // entry.
                    if ((listlib.get(1)).equals("商")) {
                        info.text_labels2.setText("商");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(1)).equals("荐")) {
                        info.text_labels2.setText("荐");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(1)).equals("认")) {
                        info.text_labels2.setText("认");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(1)).equals("优")) {
                        info.text_labels2.setText("优");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(1)).equals("保")) {
                        info.text_labels2.setText("保");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(1)).equals("检")) {
                        info.text_labels2.setText("检");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(1)).equals("审")) {
                        info.text_labels2.setText("审");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }
                } else if (listlib.size() >= 3) {
                    // With three or more labels, only the first three are shown; for example,
                    // "荐|认|优|保" fills the slots with 荐, 认 and 优.
                    info.text_labels1.setVisibility(View.VISIBLE);
                    info.text_labels2.setVisibility(View.VISIBLE);
                    info.text_labels3.setVisibility(View.VISIBLE);
                    if ((listlib.get(0)).equals("商")) {
                        info.text_labels1.setText("商");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(0)).equals("荐")) {
                        info.text_labels1.setText("荐");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(0)).equals("认")) {
                        info.text_labels1.setText("认");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(0)).equals("优")) {
                        info.text_labels1.setText("优");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(0)).equals("保")) {
                        info.text_labels1.setText("保");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(0)).equals("检")) {
                        info.text_labels1.setText("检");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(0)).equals("审")) {
                        info.text_labels1.setText("审");
                        info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }

                    if ((listlib.get(1)).equals("商")) {
                        info.text_labels2.setText("商");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(1)).equals("荐")) {
                        info.text_labels2.setText("荐");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(1)).equals("认")) {
                        info.text_labels2.setText("认");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(1)).equals("优")) {
                        info.text_labels2.setText("优");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(1)).equals("保")) {
                        info.text_labels2.setText("保");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(1)).equals("检")) {
                        info.text_labels2.setText("检");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(1)).equals("审")) {
                        info.text_labels2.setText("审");
                        info.text_labels2.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }

                    // The third slot applies the same mapping to the third entry, and any entries
                    // after it are ignored.
                    if ((listlib.get(2)).equals("商")) {
                        info.text_labels3.setText("商");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                    } else if ((listlib.get(2)).equals("荐")) {
                        info.text_labels3.setText("荐");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                    } else if ((listlib.get(2)).equals("认")) {
                        info.text_labels3.setText("认");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                    } else if ((listlib.get(2)).equals("优")) {
                        info.text_labels3.setText("优");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                    } else if ((listlib.get(2)).equals("保")) {
                        info.text_labels3.setText("保");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                    } else if ((listlib.get(2)).equals("检")) {
                        info.text_labels3.setText("检");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                    } else if ((listlib.get(2)).equals("审")) {
                        info.text_labels3.setText("审");
                        info.text_labels3.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                    }
                } else {
                    // This branch is reached when no label is left after the removal. For example,
                    // "商|" splits to [商], which becomes empty, so every slot is hidden.
                    info.text_labels1.setVisibility(View.INVISIBLE);
                    info.text_labels2.setVisibility(View.INVISIBLE);
                    info.text_labels3.setVisibility(View.INVISIBLE);
                }
            } else {
                // A lone "商" keeps slot one hidden, even though its text and background are still
                // set below. Any other single value is made visible.
                if (secondHandCarInfo.c_labels.equals("商")) {
                    info.text_labels1.setVisibility(View.INVISIBLE);
                }else {
                    info.text_labels1.setVisibility(View.VISIBLE);
                }
                info.text_labels2.setVisibility(View.INVISIBLE);
                info.text_labels3.setVisibility(View.INVISIBLE);
                // The raw c_labels value becomes the slot's text, so a value outside the seven
                // known characters is still shown, and none of the background branches below apply
                // to it.
                info.text_labels1.setText(secondHandCarInfo.c_labels);
                if ((secondHandCarInfo.c_labels).equals("商")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag1_bg);
                } else if ((secondHandCarInfo.c_labels).equals("荐")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag2_bg);
                } else if ((secondHandCarInfo.c_labels).equals("认")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag3_bg);
                } else if ((secondHandCarInfo.c_labels).equals("优")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag4_bg);
                } else if ((secondHandCarInfo.c_labels).equals("保")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag5_bg);
                } else if ((secondHandCarInfo.c_labels).equals("检")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag6_bg);
                } else if ((secondHandCarInfo.c_labels).equals("审")) {
                    info.text_labels1.setBackgroundResource(R.drawable.shape_second_hand_car_tag7_bg);
                }
            }
        } else {
            info.text_labels1.setVisibility(View.INVISIBLE);
            info.text_labels2.setVisibility(View.INVISIBLE);
            info.text_labels3.setVisibility(View.INVISIBLE);
        }
        // The registration year is shown with "年上牌" appended and the mileage with "万公里".
        info.license_time.setText(secondHandCarInfo.c_license_time + "年上牌");
        info.text_roadhaul.setText(secondHandCarInfo.c_roadhaul + "万公里");
        // The issue time and price are shown exactly as stored on the record, with no formatting.
        info.text_issued_time.setText(secondHandCarInfo.c_issued_time);
        info.text_price.setText(secondHandCarInfo.c_price);
        return convertView;
    }

    /**
     * View holder kept as each row's tag, so child view lookups happen only when a row is first
     * inflated and not on every bind.
     */
    class Info {
        ImageView Img;
        TextView title;
        TextView source;
        TextView license_time;
        TextView text_roadhaul;
        TextView text_issued_time;
        TextView text_labels1;
        TextView text_labels2;
        TextView text_labels3;
        TextView text_price;
    }
}
