/*
 * Signs request parameters with SHA256withRSA. sign builds a canonical string from the parameters
 * sorted by name and turns the key text into a PKCS#8 private key through Base64Codec.decode. It
 * then signs the UTF-8 bytes of that string and returns the signature passed through
 * Base64Codec.encode. Both the canonical string and the signature go to HttpLogger.info. Failures
 * are printed together with the signed text rather than thrown.
 */
package selnevik;

import android.text.TextUtils;

import a2.Base64Codec;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/**
 * 
 * 对请求参数进行rsa签名
 */
public enum RsaSigner
{
    /**
     * Single constant, so sign is reached as RsaSigner.INIT.sign.
     */
    INIT;

    public String sign(RequestParams params, String key)
    {
        RequestParams signParams = new RequestParams();
        signParams.addAll(params);
        PrivateKey privateKey = null;
        Map paramMap = signParams.paramMap;
        String sign = "";
        String content;
        if (paramMap == null)
        {
            content = null;
        }
        else
        {
            // 按参数名排序后拼接为 key=value&key=value 形式
            StringBuilder builder = new StringBuilder();
            ArrayList keys = new ArrayList(paramMap.keySet());
            Collections.sort(keys);
            // Names sort in String order, and entries whose value text is empty are skipped; for
            // example, {b=2, a=1, c=} yields a=1&b=2. A null value becomes the text null and is
            // kept.
            for (int i = 0; i < keys.size(); i++)
            {
                String name = (String) keys.get(i);
                String value = String.valueOf(paramMap.get(name));
                if (value.length() > 0)
                {
                    builder.append(builder.length() == 0 ? "" : "&");
                    builder.append(name);
                    builder.append("=");
                    builder.append(value);
                }
            }
            content = builder.toString();
        }
        HttpLogger.info("SelneVik", content);
        try
        {
            // The key text is read back through a reader into one string before decoding.
            ByteArrayInputStream is = new ByteArrayInputStream(key.getBytes());
            if (!TextUtils.isEmpty("RSA"))
            {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                Reader br = new InputStreamReader(is);
                StringWriter sw = new StringWriter();
                char[] buffer = new char[4096];
                while (true)
                {
                    int len = br.read(buffer);
                    if (len < 0)
                    {
                        break;
                    }
                    sw.write(buffer, 0, len);
                }
                byte[] encodedKey = Base64Codec.decode(sw.toString());
                privateKey = keyFactory.generatePrivate(new PKCS8EncodedKeySpec(encodedKey));
            }
            Signature signature = Signature.getInstance("SHA256WithRSA");
            signature.initSign(privateKey);
            // A null map leaves content null, so this call fails and only the printed trace
            // reports it.
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            sign = Base64Codec.encode(signature.sign());
        }
        catch (Exception e)
        {
            new Exception("RSAContent = " + content, e).printStackTrace();
        }
        HttpLogger.info("SelneVik", sign);
        return sign;
    }

}
