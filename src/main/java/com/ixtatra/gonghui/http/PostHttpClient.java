/*
 * A standalone main that uses Apache HttpClient to post a two-field login form to a local servlet
 * and prints the outcome to standard output. The fields are URL-encoded as UTF-8 and the request
 * runs synchronously. The body is read only on a 200 status: a body of exactly "true" prints
 * success and any other body prints failure. Any other status prints a server error message, and
 * the response and client are closed at the end.
 */
package com.ixtatra.gonghui.http;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class PostHttpClient {
    public static void main(String[] args) throws Exception {
        CloseableHttpClient client = HttpClients.createDefault();
        HttpPost post = new HttpPost("http://localhost:8080/MyWeb/servlet/LoginServlet");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("userName","demo_user"));
        params.add(new BasicNameValuePair("userPwd","<password>"));
        //设置请求参数/转换
        post.setEntity(new UrlEncodedFormEntity(params,"utf-8"));
        //使用httpClient对象执行post请求，并获取服务器响应
        CloseableHttpResponse response = client.execute(post);
        //判断服务器相应码
        if(response.getStatusLine().getStatusCode() == 200){
            System.out.println("连接成功");
            //解析数据，获得相应结果
            String data = EntityUtils.toString(response.getEntity());
            if(data.equals("true")){
                System.out.println("登录成功");
            }else{
                System.out.println("登录失败");
            }
        }else{
            System.out.println("服务器异常");
        }
        //释放连接
        response.close();
        client.close();
    }
}
