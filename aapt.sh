# Unpacks the AARs (classes into target/classes, res for aapt), then makes R and the resource apk.
set -e
res=()
for aar in target/aar/*.aar; do
  d=${aar%.aar}; unzip -qo "$aar" -d "$d"
  unzip -qo "$d/classes.jar" -d target/classes
  [ -d "$d/res" ] && res+=(-S "$d/res")
done
mkdir -p target/r
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_ -J target/r \
  --extra-packages com.velrotor.reader:androidx.core:androidx.recyclerview
